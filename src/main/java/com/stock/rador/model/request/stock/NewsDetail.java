/*
 * Holds one detailed item's six strings, each with a plain getter and setter, exactly as received.
 * Nothing here parses the date or cleans up the HTML content.
 */
package com.stock.rador.model.request.stock;

/**
 * One news item, report or blog as NewsDetailRequest reads it (content is HTML).
 */
public class NewsDetail {

    private String id;
    private String title;
    /**
     * content is HTML markup, so showing it as plain text would display the tags.
     */
    private String content;
    /**
     * date stays a string; sorting or comparing items needs parsing first.
     */
    private String date;
    private String from;
    /**
     * url is stored as received, and it may be null when the reply has no url key.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
