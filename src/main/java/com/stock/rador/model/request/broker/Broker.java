/*
 * Holds a broker list response as a tree of public-field holders: a numeric code and message at
 * the top, then a bind group and an open group. The bind group splits into sub-holders a and us,
 * and the open group into us, a and ofz; each wraps one list of entries. Every level implements
 * Serializable, so the whole tree can pass through Java serialization, which would fail if any
 * reachable field type were not Serializable.
 */
package com.stock.rador.model.request.broker;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class Broker implements Serializable {
    public int code;
    public String msg;
    /**
     * The field and its type share the name bind_list; Java tells them apart by context, as it
     * does for open_list below.
     */
    public bind_list bind_list;
    public open_list open_list;

    @JsonBean
    public static class bind_list implements Serializable {
        public a a;
        public us us;

        /**
         * Distinct from open_list.a even though the name is the same; this one holds bindInfo
         * entries.
         */
        @JsonBean
        public static class a implements Serializable {
            public List<bindInfo> list;
        }

        @JsonBean
        public static class us implements Serializable {
            public List<bindInfo> list;
        }

        @JsonBean
        public static class bindInfo implements Serializable {
            public String image;
            public String name;
            public String trade_type;
        }
    }

    @JsonBean
    public static class open_list implements Serializable {
        public us us;
        public a a;
        public ofz ofz;

        @JsonBean
        public static class a implements Serializable {
            public List<openInfo> list;
        }

        @JsonBean
        public static class ofz implements Serializable {
            public List<openInfo> list;
        }

        @JsonBean
        public static class us implements Serializable {
            public List<openInfo> list;
        }

        /**
         * Entry of the open group: display strings, several int values that nothing here
         * interprets, and an info holder that reaches an Android url and down_code.
         */
        @JsonBean
        public static class openInfo implements Serializable {
            public String trade_type;
            public String name;
            public String image;
            public String label_text;
            public int up_avatar;
            public info info;
            public int revisit_autofill;
            public String android_detail;
            public int type;
            public int witness_type;
            public int open_type;
            public int state;

            @JsonBean
            public static class info implements Serializable {
                public android android;

                @JsonBean
                public static class android implements Serializable {
                    public String url;
                    public String down_code;
                }
            }
        }
    }
}
