// Stand-in for the vendor framework's obfuscated Volley: ParseError under another name.
package com.android.a;

public class o extends ac {
    public o(Throwable cause) {
        super(cause);
    }
}
