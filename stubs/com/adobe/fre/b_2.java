// Stand-in for the Adobe AIR runtime: FRETypeMismatchException under its obfuscated name.
package com.adobe.fre;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
