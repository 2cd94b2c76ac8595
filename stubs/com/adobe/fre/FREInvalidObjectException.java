// Stand-in for the Adobe AIR runtime: an FREObject that is no longer valid.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
    public FREInvalidObjectException(String message) {
        super(message);
    }
}
