/*
 * Holds client settings that Gson fills from JSON. The top-level object carries an index type, a
 * tree of endpoint strings under http_firm, three terms strings, a list of scheme entries and the
 * faq lists. Each inner class mirrors one nested JSON object.
 */
package com.stock.rador.model.request.account;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class ClientSetting implements Serializable{

    public int index_type;
    public http_firm http_firm;
    public Terms terms;
    /**
     * Gson reads the JSON key "scheme" into this list, so renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("scheme")
    public List<Scheme> schemes;
    public fags faqs;

    @JsonBean
    public class Scheme implements Serializable{

        public int index;
        public int type;
        public String title;

    }

    @JsonBean
    public class Terms implements Serializable {

        public String pay;
        public String coin;
        public String virtual_money;

    }

    @JsonBean
    public class fags implements Serializable{

        public int normal_forget_password_key;
        @SerializedName("normal_list")
        public List<Normal_list> normal_list;
        /**
         * Uses the same element class as normal_list, so both lists hold title and url entries.
         */
        @SerializedName("us_list")
        public List<Normal_list> us_list;

        @JsonBean
        public class Normal_list implements Serializable{

            public String title;
            public String url;

        }

    }

    @JsonBean
    public class http_firm implements Serializable {

        /**
         * Reads only the object under the JSON key "110"; Gson ignores sibling keys that no field
         * names.
         */
        @SerializedName("110")
        public zhongtai zhongtai;

        @JsonBean
        public class zhongtai implements Serializable {

            public apis apis;

            @JsonBean
            public class apis implements Serializable {

                /**
                 * Each string is read from the JSON key of the same name inside apis.
                 */
                public String getbankacc;
                public String open;
                public String trans;
                public String translog;
                public String getuserfreemoney;
                public String trade;
                public String info;
                public String cancel;

            }

        }

    }

}
