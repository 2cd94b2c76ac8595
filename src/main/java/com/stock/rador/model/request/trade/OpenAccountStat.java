/*
 * Reports an account-opening status as a JsonBean on BeanParent, with its content in one nested
 * DataEntity held in data. Callers go through getData(), which returns null until setData runs,
 * and then read the entity's broker name, trade type and int flags.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BeanParent;

@JsonBean
public class OpenAccountStat extends BeanParent {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @JsonBean
    public static class DataEntity {

        /**
         * The int fields default to 0 when never set, so an absent value reads the same as an
         * explicit 0.
         */
        private int progress_bar;
        private String trade_type;
        private String broker_name;
        private int is_newuser;
        private int witness_type;
        private int revisit_autofill;
        private int up_avatar;

        public int getProgress_bar() {
            return progress_bar;
        }

        public void setProgress_bar(int progress_bar) {
            this.progress_bar = progress_bar;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getBroker_name() {
            return broker_name;
        }

        public void setBroker_name(String broker_name) {
            this.broker_name = broker_name;
        }

        /**
         * Only a stored 1 gives true; 0, 2 or -1 all give false. The setter takes the raw int, so
         * reading the value back yields a boolean rather than the stored number.
         */
        public boolean getIs_newuser() {
            return is_newuser == 1;
        }

        public void setIs_newuser(int is_newuser) {
            this.is_newuser = is_newuser;
        }

        public int getWitness_type() {
            return witness_type;
        }

        public void setWitness_type(int witness_type) {
            this.witness_type = witness_type;
        }

        public int getRevisit_autofill() {
            return revisit_autofill;
        }

        public void setRevisit_autofill(int revisit_autofill) {
            this.revisit_autofill = revisit_autofill;
        }

        public int getUp_avatar() {
            return up_avatar;
        }

        public void setUp_avatar(int up_avatar) {
            this.up_avatar = up_avatar;
        }
    }
}
