// Stand-in for the Adobe AIR runtime: a value passed between ActionScript and the extension
// (a(...) is FREObject.newObject under its obfuscated name).
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject a(String value) throws d_2 {
        return new FREObject(value);
    }

    public static FREObject a(boolean value) throws d_2 {
        return new FREObject(value);
    }

    public String getAsString() throws IllegalStateException, b_2, c_2, d_2 {
        if (!(value instanceof String)) {
            throw new b_2("not a String: " + value);
        }
        return (String) value;
    }
}
