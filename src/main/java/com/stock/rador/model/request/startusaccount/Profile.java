/*
 * Holds the personal details for opening a US stock account: Chinese and English names, date of
 * birth, gender, address, ID number, three picture references and a country. It extends
 * BaseResult, so a reply's code travels with the form data. Every field is a private String with a
 * plain getter and setter.
 */
package com.stock.rador.model.request.startusaccount;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BaseResult;

/**
 * 美股开户：个人信息填写 Bean类
 */
@JsonBean
public class Profile extends BaseResult {
    /**
     * The Chinese and English name parts are separate fields, so filling one pair does not fill
     * the other.
     */
    private String firstNameZh;
    private String lastNameZh;
    /**
     * dob is kept as text, with no date parsing or format check here.
     */
    private String dob;
    private String gender;
    private String firstNameEn;
    private String lastNameEn;
    private String address;
    private String idNo;
    /**
     * idPic1, idPic2 and addressPic hold picture references as strings, not image data.
     */
    private String idPic1;
    private String idPic2;
    private String addressPic;
    /**
     * countryId and countryName are set apart, and nothing here keeps them consistent.
     */
    private String countryId;
    private String countryName;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAddressPic() {
        return addressPic;
    }

    public void setAddressPic(String addressPic) {
        this.addressPic = addressPic;
    }

    public String getIdPic2() {
        return idPic2;
    }

    public void setIdPic2(String idPic2) {
        this.idPic2 = idPic2;
    }

    public String getIdPic1() {
        return idPic1;
    }

    public void setIdPic1(String idPic1) {
        this.idPic1 = idPic1;
    }

    public void setFirstNameZh(String firstNameZh) {
        this.firstNameZh = firstNameZh;
    }

    /**
     * Writes the code field inherited from BaseResult directly.
     */
    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setLastNameZh(String lastNameZh) {
        this.lastNameZh = lastNameZh;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getFirstNameZh() {
        return firstNameZh;
    }

    /**
     * Reads the same inherited code field that setCode writes.
     */
    @Override
    public int getCode() {
        return code;
    }

    public String getLastNameZh() {
        return lastNameZh;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public String getAddress() {
        return address;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }
}
