package com.valtatix.module.main.shop;

/**
 * A shop item of the right column: its name and picture, and the url a tap opens.
 */
public class RightItem {
    private String id;
    private String cid;
    private String name;
    private String catename;
    private String url;
    private String pic;

    public void setId(String id) {
        this.id = id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
