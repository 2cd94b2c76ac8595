package com.stock.rador.model.request.stock;

import com.stock.rador.model.JsonBean;

import java.util.List;

/**
 * The new shares that can be subscribed today (SubscribeListRequest): each with its code
 * ("sha-780001"), name, issue price and the most shares one account may ask for.
 */
@JsonBean
public class SubscribeList {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    @JsonBean
    public static class DataEntity {
        private String stock;
        private String name;
        private String price;
        private int max_amount;

        public String getStock() {
            return stock;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getMax_amount() {
            return max_amount;
        }
    }
}
