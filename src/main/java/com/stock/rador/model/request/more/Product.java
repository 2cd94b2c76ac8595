/*
 * A plain bean with one private field and a getter and setter per value. buyed is a bare int with
 * no named states and is 0 when unset. Unlike pay.Product, it carries no prices and names its
 * image field img.
 */
package com.stock.rador.model.request.more;

/**
 * One product of /product/list (ProductListRequest), shown by ProduceAdapter.
 */
public class Product {
    private int id;
    private String title;
    private String intro;
    private String img;
    private int buyed;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public int getBuyed() { return buyed; }
    public void setBuyed(int buyed) { this.buyed = buyed; }
}
