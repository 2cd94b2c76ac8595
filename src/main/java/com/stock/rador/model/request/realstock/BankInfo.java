/*
 * Holds one bank account record for Gson. Each field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters only read and write those fields. Keys absent from
 * the JSON leave the String fields null and moneyType at 0.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class BankInfo {

    @SerializedName("bank_account")
    private String bankAccount;
    /**
     * Read as int, so the JSON value must be a number or a numeric string for Gson to fill it.
     */
    @SerializedName("money_type")
    private int moneyType;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_no")
    private String bankNo;
    @SerializedName("econtract_id")
    private String econtract_id;
    @SerializedName("branch_no")
    private String branch_no;
    @SerializedName("fun_flag")
    private String fun_flag;
    @SerializedName("pinyin")
    private String pinyin;

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getEcontract_id() {
        return econtract_id;
    }

    public void setEcontract_id(String econtract_id) {
        this.econtract_id = econtract_id;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getFun_flag() {
        return fun_flag;
    }

    public void setFun_flag(String fun_flag) {
        this.fun_flag = fun_flag;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
