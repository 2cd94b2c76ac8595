/*
 * Holds a reply of found plans as Gson-style fields: a list of CommentPlan, each with its id, its
 * name and a nested author User. All three levels implement Serializable.
 */
package com.stock.rador.model.request.search;

import java.io.Serializable;
import java.util.List;

/** A page of plans found by name for a comment (CommentPlanRequest), each with its author. */
public class CommentPlanBean implements Serializable {

    /**
     * Public, and null when the reply has no data key, so callers should check before iterating.
     */
    public List<CommentPlan> data;

    /**
     * An inner, non-static class, so each instance is tied to an enclosing CommentPlanBean.
     */
    public class CommentPlan implements Serializable {
        private String plan_id;
        private String plan_name;
        /**
         * Null when the reply gives no author for the plan.
         */
        private User user;

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public void setPlan_name(String plan_name) {
            this.plan_name = plan_name;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /** The plan's author: id, name and avatar URL. */
        public class User implements Serializable {
            private String user_id;
            private String user_name;
            private String avatar;

            /**
             * The only constructor takes all three values. With no setters, they cannot change
             * after construction.
             */
            public User(String user_id, String user_name, String avatar) {
                this.user_id = user_id;
                this.user_name = user_name;
                this.avatar = avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
