// Stand-in for the Umeng share SDK: one platform account of a signed-in user.
package com.umeng.socialize.bean;

public class SnsAccount {
    private final String platform;
    private final String userName;
    private final String accountIconUrl;

    public SnsAccount(String platform, String userName, String accountIconUrl) {
        this.platform = platform;
        this.userName = userName;
        this.accountIconUrl = accountIconUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountIconUrl() {
        return accountIconUrl;
    }
}
