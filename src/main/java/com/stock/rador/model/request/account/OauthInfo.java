/*
 * Holds the identity returned by a third-party login: the provider key, the open uid, the display
 * name, the access token and the avatar URL.
 */
package com.stock.rador.model.request.account;

import java.io.Serializable;

public class OauthInfo implements Serializable {
    public String provider;
    public String uid;
    public String name;
    public String token;
    public String imageUrl;
}
