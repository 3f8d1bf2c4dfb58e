package com.valtatix.bean;

/**
 * One row of area.db: a province (level 1), city (level 2) or county (level 3). A city or county
 * points at its parent through parentid.
 */
public class AreaMode {
    private String id;
    private String name;
    private String level;
    private String parentid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /** The text the picker shows for this area: its name. */
    public String getPickerViewText() {
        return name;
    }

    /** OptionsPickerView shows its entries with String.valueOf, so an area shows its name. */
    @Override
    public String toString() {
        return getPickerViewText();
    }
}
