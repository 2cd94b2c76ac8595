// Stand-in for the Adobe AIR runtime: the extension class the host loads; it makes the contexts.
package com.adobe.fre;

public interface FREExtension {
    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
