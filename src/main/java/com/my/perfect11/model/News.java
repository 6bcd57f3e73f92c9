/*
 * Holds one news item, with its id, title, thumbnail, detail text and date kept as final strings
 * and returned through getters.
 */
package com.my.perfect11.model;

public class News {

    private final String id, title, thumb, detail, date;

    /**
     * Values are stored exactly as passed, with no checks, so a null argument comes back unchanged
     * from its getter.
     */
    public News(String id, String title, String thumb, String detail, String date) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
        this.detail = detail;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }
}
