/*
 * Holds the identity answers for opening a US stock account: employment, employer, director and
 * political exposure details, and US citizen and tax status. It extends BaseResult for the reply
 * code. Text answers are Strings and yes or no answers are primitive booleans, which start false
 * in a new instance.
 */
package com.stock.rador.model.request.startusaccount;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BaseResult;

/**
 * 美股开户，身份认证
 */
@JsonBean
public class UsIdendity extends BaseResult {
    /**
     * employmentStatus is free text, and the employer fields are not tied to it here.
     */
    private String employmentStatus;
    private String employerCompany;
    private String employerBusiness;
    /**
     * The boolean getters use the is prefix, so this field is read through isEmployerIsBroker.
     */
    private boolean employerIsBroker;
    /**
     * directorOf pairs with the director flag, but either one can be set without the other.
     */
    private String directorOf;
    /**
     * The politicallyExposed flag and the politicallyExposedNames text are stored independently.
     */
    private boolean politicallyExposed;
    private String politicallyExposedNames;
    private boolean director;
    /**
     * usCitizen and usTaxPayer are separate flags, so a caller may set one true and the other
     * false.
     */
    private boolean usCitizen;
    private boolean usTaxPayer;

    public void setPoliticallyExposed(boolean politicallyExposed) {
        this.politicallyExposed = politicallyExposed;
    }

    public void setDirectorOf(String directorOf) {
        this.directorOf = directorOf;
    }

    public void setEmployerBusiness(String employerBusiness) {
        this.employerBusiness = employerBusiness;
    }

    public void setUsCitizen(boolean usCitizen) {
        this.usCitizen = usCitizen;
    }

    public void setEmployerIsBroker(boolean employerIsBroker) {
        this.employerIsBroker = employerIsBroker;
    }

    public void setDirector(boolean director) {
        this.director = director;
    }

    public void setUsTaxPayer(boolean usTaxPayer) {
        this.usTaxPayer = usTaxPayer;
    }

    public void setPoliticallyExposedNames(String politicallyExposedNames) {
        this.politicallyExposedNames = politicallyExposedNames;
    }

    public void setEmployerCompany(String employerCompany) {
        this.employerCompany = employerCompany;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    /**
     * Returns the primitive, so an answer that was never set reads as false, not null.
     */
    public boolean isPoliticallyExposed() {
        return politicallyExposed;
    }

    public String getDirectorOf() {
        return directorOf;
    }

    public String getEmployerBusiness() {
        return employerBusiness;
    }

    public boolean isUsCitizen() {
        return usCitizen;
    }

    public boolean isEmployerIsBroker() {
        return employerIsBroker;
    }

    public boolean isDirector() {
        return director;
    }

    public boolean isUsTaxPayer() {
        return usTaxPayer;
    }

    public String getPoliticallyExposedNames() {
        return politicallyExposedNames;
    }

    public String getEmployerCompany() {
        return employerCompany;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }
}
