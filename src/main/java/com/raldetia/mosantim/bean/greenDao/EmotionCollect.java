package com.raldetia.mosantim.bean.greenDao;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker the user collected, stored in EMOTION_COLLECT. The server sends the image url as
 * "emoticon_img_url" and the image type as "type", the names the add request uses.
 */
public class EmotionCollect {
    private Long id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("emoticon_img_url")
    private String url;
    @SerializedName("created_time")
    private String createTime;
    private Integer width;
    private Integer height;
    @SerializedName("type")
    private Integer imageType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getImageType() {
        return imageType;
    }

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }
}
