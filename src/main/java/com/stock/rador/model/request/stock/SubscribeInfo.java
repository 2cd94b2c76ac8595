package com.stock.rador.model.request.stock;

import com.stock.rador.model.JsonBean;

/**
 * The account's new-share quotas (SubscribeInfoRequest): shares it may ask for on the Shanghai
 * (sha) and Shenzhen (sza) markets, and its available money.
 */
@JsonBean
public class SubscribeInfo {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    @JsonBean
    public static class Data {
        private int sha;
        private int sza;
        private String balance;

        public int getSha() {
            return sha;
        }

        public int getSza() {
            return sza;
        }

        public String getBalance() {
            return balance;
        }
    }
}
