// Stand-in for the Adobe AIR runtime: FREWrongThreadException under its obfuscated name.
package com.adobe.fre;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
