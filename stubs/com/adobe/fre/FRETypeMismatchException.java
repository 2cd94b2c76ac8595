// Stand-in for the Adobe AIR runtime: an FREObject read as the wrong type.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
    public FRETypeMismatchException(String message) {
        super(message);
    }
}
