// Stand-in for the Umeng share SDK: the signed-in user with the platform accounts.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeUser {
    public List<SnsAccount> mAccounts = new ArrayList<SnsAccount>();
}
