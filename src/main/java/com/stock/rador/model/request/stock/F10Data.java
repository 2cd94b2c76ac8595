package com.stock.rador.model.request.stock;

/**
 * The F10 fields of a stock, read by Gson from StockF10.getData(): f1 P/E, f2 P/B, f3 EPS, f4 net
 * assets per share, f5/f6 revenue and its growth, f7/f8 net profit and its growth, f9 region, f10
 * industry, f11 business, f13-f17 capital and holders, f18/f19 and f21_content/f21_year the
 * dividends with their report years, f20 the basics.
 */
public class F10Data {

    private String f1;
    private String f2;
    private String f3;
    private String f4;
    private String f5;
    private String f6;
    private String f7;
    private String f8;
    private String f9;
    private String f10;
    private String f11;
    private String f13;
    private String f14;
    private String f15;
    private String f16;
    private String f17;
    private String f18;
    private String f19;
    private String f20;
    private String f21_year;
    private String f21_content;

    public String getF1() {
        return f1;
    }

    public String getF2() {
        return f2;
    }

    public String getF3() {
        return f3;
    }

    public String getF4() {
        return f4;
    }

    public String getF5() {
        return f5;
    }

    public String getF6() {
        return f6;
    }

    public String getF7() {
        return f7;
    }

    public String getF8() {
        return f8;
    }

    public String getF9() {
        return f9;
    }

    public String getF10() {
        return f10;
    }

    public String getF11() {
        return f11;
    }

    public String getF13() {
        return f13;
    }

    public String getF14() {
        return f14;
    }

    public String getF15() {
        return f15;
    }

    public String getF16() {
        return f16;
    }

    public String getF17() {
        return f17;
    }

    public String getF18() {
        return f18;
    }

    public void setF19(String f19) {
        this.f19 = f19;
    }

    public String getF19() {
        return f19;
    }

    public String getF20() {
        return f20;
    }

    public void setF21_year(String f21_year) {
        this.f21_year = f21_year;
    }

    public String getF21_year() {
        return f21_year;
    }

    public String getF21_content() {
        return f21_content;
    }
}
