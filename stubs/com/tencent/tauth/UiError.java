// Stand-in for the Tencent QQ SDK: an error of sign-in or an API call.
package com.tencent.tauth;

public class UiError {
}
