/*
 * Holds a deposit id, a result code and an info block with app and partner ids, prepay id, nonce,
 * long timestamp and signature.
 */
package com.stock.rador.model.request.coin;

import com.stock.rador.model.JsonBean;

@JsonBean
public class WeChatInfo {
    public String deposit_id;
    public info info;
    public int code;

    @JsonBean
    public static class info {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public long timestamp;
        public String sign;

    }
}
