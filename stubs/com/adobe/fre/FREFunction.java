// Stand-in for the Adobe AIR runtime: a function of the extension; the host calls it with the
// extension context and the ActionScript arguments.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
