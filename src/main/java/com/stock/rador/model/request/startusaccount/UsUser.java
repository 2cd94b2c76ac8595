/*
 * Holds one US applicant's personal data as eleven strings with plain getters and setters. Because
 * it is Serializable, the whole object can travel between screens in one extra. No field is
 * validated, and no setter changes another field.
 */
package com.stock.rador.model.request.startusaccount;

import java.io.Serializable;

/**
 * The personal data of a US account application as PersonalDataActivity collects it (names in
 * Chinese and in spelling, gender M/F, date of birth, ID number, nationality and address).
 */
public class UsUser implements Serializable {
    /**
     * mobile repeats the bound phone number that UsAccount also carries, so this data can be
     * matched to that application.
     */
    private String mobile;
    /**
     * countryId and countryName are stored side by side; setting one never updates the other, so
     * callers must set both together.
     */
    private String countryId;
    private String countryName;
    /**
     * The name is held in four independent strings: last and first name, each in a Zh and an En
     * form.
     */
    private String lastNameZh;
    private String firstNameZh;
    private String lastNameEn;
    private String firstNameEn;
    /**
     * gender is expected to be "M" or "F", but the setter accepts any string.
     */
    private String gender;
    /**
     * dob is a plain string whose format is whatever the screen writes; nothing parses it.
     */
    private String dob;
    private String idNo;
    private String address;

    /**
     * Each accessor returns or stores its field directly, with no copies and no checks.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLastNameZh() {
        return lastNameZh;
    }

    public void setLastNameZh(String lastNameZh) {
        this.lastNameZh = lastNameZh;
    }

    public String getFirstNameZh() {
        return firstNameZh;
    }

    public void setFirstNameZh(String firstNameZh) {
        this.firstNameZh = firstNameZh;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
