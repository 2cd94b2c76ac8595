// Stand-in for the AnyChat SDK sample's video settings.
package com.soltetra.anychat;

public class ConfigEntity {
    public int configMode;
    public int videoBitrate;
    public int videoQuality;
    public int videoFps;
    public int resolution_width;
    public int resolution_height;
    public int videoPreset;
    public int enableP2P;
    public int videoOverlay;
    public int enableAEC;
    public int useHWCodec;
    public int videorotatemode;
    public int fixcolordeviation;
    public int videoShowGPURender;
    public int videoAutoRotation;
}
