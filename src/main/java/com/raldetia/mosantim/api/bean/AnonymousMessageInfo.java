package com.raldetia.mosantim.api.bean;

/**
 * An anonymous message as the anonymous service sends it; the field names are the JSON keys.
 */
public class AnonymousMessageInfo {
    private long id;
    private String content;
    private String created_at;
    private int is_collect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
