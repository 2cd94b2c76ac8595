// Stand-in for the Adobe AIR runtime: FREInvalidObjectException under its obfuscated name.
package com.adobe.fre;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
