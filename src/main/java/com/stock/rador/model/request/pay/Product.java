/*
 * A plain bean for one paid product: one private field with a getter and setter each, and no
 * logic. The four period prices and originPrice are ints in whatever unit the server sends, and
 * nothing here converts or formats them. An unset price reads 0.
 */
package com.stock.rador.model.request.pay;

/**
 * One paid product of /product/list with its prices per period (pay.ProductListRequest).
 */
public class Product {
    private int id;
    private String title;
    private String intro;
    /**
     * The image field is imgUrl here but img in more.Product, so the two classes do not read the
     * same JSON key.
     */
    private String imgUrl;
    private int buyed;
    private int priceMonth;
    private int price3Month;
    private int price6Month;
    private int priceYear;
    private int originPrice;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public int getBuyed() { return buyed; }
    public void setBuyed(int buyed) { this.buyed = buyed; }
    public int getPriceMonth() { return priceMonth; }
    public void setPriceMonth(int priceMonth) { this.priceMonth = priceMonth; }
    public int getPrice3Month() { return price3Month; }
    public void setPrice3Month(int price3Month) { this.price3Month = price3Month; }
    public int getPrice6Month() { return price6Month; }
    public void setPrice6Month(int price6Month) { this.price6Month = price6Month; }
    public int getPriceYear() { return priceYear; }
    public void setPriceYear(int priceYear) { this.priceYear = priceYear; }
    public int getOriginPrice() { return originPrice; }
    public void setOriginPrice(int originPrice) { this.originPrice = originPrice; }
}
