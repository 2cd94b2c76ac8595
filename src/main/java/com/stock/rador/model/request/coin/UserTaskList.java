/*
 * Gson target for the task reply: the top-level share and data keys fill the fields of the same
 * names, each group in data holds its own data list of tasks, so the tree runs UserTaskList, then
 * Data, then UserTask. There are getters only, so values come from the parser and stay as parsed.
 */
package com.stock.rador.model.request.coin;

import com.stock.rador.model.JsonBean;

import java.util.List;

/**
 * The coin tasks of a user, in groups, and what sharing the task page sends (UserTaskListRequest).
 */
@JsonBean
public class UserTaskList {
    private Share share;
    /**
     * A reply without "data" leaves this null rather than empty, so code looping over getData
     * needs a null check.
     */
    private List<Data> data;

    public Share getShare() {
        return share;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Gson fills share_txt, share_url and share_image from keys spelled exactly the same.
     */
    @JsonBean
    public static class Share {
        private String share_txt;
        private String share_url;
        private String share_image;

        public String getShare_txt() {
            return share_txt;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_image() {
            return share_image;
        }
    }

    /** One group of tasks. */
    @JsonBean
    public static class Data {
        private String name;
        private List<UserTask> data;

        public String getName() {
            return name;
        }

        public List<UserTask> getData() {
            return data;
        }

        /**
         * One task: its reward ("money"), button text, the page it opens (empty: the share task) and
         * status (3: reward got).
         */
        @JsonBean
        public static class UserTask {
            private String name;
            private String image;
            /**
             * An int, so a task whose reply lacks money or status reads 0 for it; status 0 is
             * therefore not the "reward got" value 3.
             */
            private int money;
            private String explain;
            /**
             * Spelled as the reply's key; Gson matches keys to field names, so renaming this field
             * would leave it null.
             */
            private String botton_txt;
            private String url;
            private int status;
            private int is_hot;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getMoney() {
                return money;
            }

            public String getExplain() {
                return explain;
            }

            public String getBotton_txt() {
                return botton_txt;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_hot() {
                return is_hot;
            }
        }
    }
}
