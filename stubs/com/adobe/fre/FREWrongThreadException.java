// Stand-in for the Adobe AIR runtime: a runtime call from a thread other than the host's.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
    public FREWrongThreadException(String message) {
        super(message);
    }
}
