package com.stock.rador.model.request.startaccount;

/**
 * A digital certificate of the account (CertQueryRequest, CertificateInstallRequest): cert holds the
 * status or the certificate text (or the server's message when installing failed), with its DN and
 * serial number.
 */
public class Certificate {
    private String cert;
    private String dn;
    private String sn;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
