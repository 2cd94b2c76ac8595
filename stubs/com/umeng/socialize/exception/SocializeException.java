// Stand-in for the Umeng share SDK: an error of sharing or sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
