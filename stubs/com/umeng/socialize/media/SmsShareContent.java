// Stand-in for the Umeng share SDK: the content of a share by SMS.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
