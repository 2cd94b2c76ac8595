/*
 * Binds an expert entry to Gson names: the JSON key uid fills expertId, nick fills nickName,
 * avatar fills imageUrl, trade_type fills typeType and description fills siteNema. The Java names
 * can change without affecting parsing, but the SerializedName values must match the keys.
 */
package com.stock.rador.model.request.expert;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class FollowExpert{
    public String getExpertId() {
        return expertId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the value read from the description key.
     */
    public String getSiteNema() {
        return siteNema;
    }

    /**
     * Returns the value read from the trade_type key.
     */
    public String getTypeType() {
        return typeType;
    }

    public void setTypeType(String typeType) {
        this.typeType = typeType;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSiteNema(String siteNema) {
        this.siteNema = siteNema;
    }

    @SerializedName("uid") private String expertId;
    @SerializedName("nick") private String nickName;

    @SerializedName("avatar") private String imageUrl;
    /** 证券类型 */

    @SerializedName("trade_type") private String typeType;
    @SerializedName("description") private String siteNema;

}
