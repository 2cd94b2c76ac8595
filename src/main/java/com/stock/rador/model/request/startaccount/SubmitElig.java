/*
 * A serializable result of submitting the eligibility paper, filled by SubmitEligRequest. Which
 * fields are set depends on the reply's code. A code other than "0" sets only code and msg. Code
 * "0" sets code, the score, both risk fields and the advice, and leaves msg null. Every field is
 * kept as a string, including the code and the score.
 */
package com.stock.rador.model.request.startaccount;

import java.io.Serializable;

public class SubmitElig implements Serializable {
     /**
      * These fields are package-private, so other classes in this package can read them directly
      * as well as through the getters.
      */
     String code, paper_score/*卷得分*/, corp_risk_level/*公司的风险等级*/,
            risk_level_name/*电评风险描述*/, invest_advice/*建议*/,msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPaper_score() {
        return paper_score;
    }

    public void setPaper_score(String paper_score) {
        this.paper_score = paper_score;
    }

    public String getCorp_risk_level() {
        return corp_risk_level;
    }

    public void setCorp_risk_level(String corp_risk_level) {
        this.corp_risk_level = corp_risk_level;
    }

    public String getRisk_level_name() {
        return risk_level_name;
    }

    public void setRisk_level_name(String risk_level_name) {
        this.risk_level_name = risk_level_name;
    }

    public String getInvest_advice() {
        return invest_advice;
    }

    public void setInvest_advice(String invest_advice) {
        this.invest_advice = invest_advice;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // code is printed without quotes, while the other fields are wrapped in them.
        return "SubmitElig{" +
                "code=" + code +
                ", paper_score='" + paper_score + '\'' +
                ", corp_risk_level='" + corp_risk_level + '\'' +
                ", risk_level_name='" + risk_level_name + '\'' +
                ", invest_advice='" + invest_advice + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
