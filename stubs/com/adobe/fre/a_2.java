// Stand-in for the Adobe AIR runtime: FREFunction under the obfuscated name the code imports; the
// host calls it with the extension context and the ActionScript arguments.
package com.adobe.fre;

public interface a_2 {
    FREObject call(FREContext context, FREObject[] args);
}
