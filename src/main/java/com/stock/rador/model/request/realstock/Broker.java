package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;

/**
 * One broker a real account can be bound at (BrokerListRequest): its logo, its name and its trade
 * type. Sent to and back from the broker chooser as JSON (Gson), so its field names are its keys.
 */
@JsonBean
public class Broker {
    private String image;
    private String title;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
