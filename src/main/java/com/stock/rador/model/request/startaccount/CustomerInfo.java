/*
 * Holds the account-opening client's data as strings, each with a plain getter and setter, so that
 * one object can carry the session, the card data and the contact data through the opening steps.
 * Nothing in the class validates, formats or links fields; whatever a step sets is what the next
 * step reads.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BeanParent;
import java.io.Serializable;

/**
 * The account-opening client: the session (client_id, cookie, trade_type), the ID card data read
 * from the server or recognised from the photo, and the contact data. Passed between the steps as
 * the Serializable extra "customerInfo"; code/msg come from BeanParent.
 */
public class CustomerInfo extends BeanParent implements Serializable {
    /**
     * client_id, cookie and trade_type, together with mobile, are the same values that
     * UploadVideoRequest takes as clientId, cookie, tradeType and mobile, so a step can pass them
     * on from this object.
     */
    private String client_id;
    private String cookie;
    private String trade_type;
    private String mobile;
    private String name;
    private String id;
    /**
     * The id-prefixed fields belong to the ID card. They are set independently, so a card
     * recognised from a photo may fill some of them and leave others null.
     */
    private String id_agcy;
    private String id_bdate;
    private String id_edate;
    private String id_addr;
    /**
     * addr is kept apart from id_addr, so the address on the card and the address the client gives
     * can differ.
     */
    private String addr;
    /**
     * Dates and gender are strings too; their format is whatever the server or the recognition
     * step supplies, and this class never parses them.
     */
    private String birthday;
    private String gender;
    private String zipcode;
    private String email;
    private String tel;
    /**
     * branch_no has the same name and type as Branch.getBranch_no(), so a chosen Branch's number
     * can be copied in unchanged.
     */
    private String branch_no;

    /**
     * Every getter returns its field as stored, so it returns null for a field that was never set
     * or was absent from the reply.
     */
    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_agcy() {
        return id_agcy;
    }

    public void setId_agcy(String id_agcy) {
        this.id_agcy = id_agcy;
    }

    public String getId_bdate() {
        return id_bdate;
    }

    public void setId_bdate(String id_bdate) {
        this.id_bdate = id_bdate;
    }

    public String getId_edate() {
        return id_edate;
    }

    public void setId_edate(String id_edate) {
        this.id_edate = id_edate;
    }

    public String getId_addr() {
        return id_addr;
    }

    public void setId_addr(String id_addr) {
        this.id_addr = id_addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }
}
