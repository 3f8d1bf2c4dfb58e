package com.valtatix.module.main.shop;

import java.util.List;

/**
 * A shop category of the left column, with the items the right column shows for it.
 */
public class LeftItem {
    private String id;
    private String name;
    private List<RightItem> list;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RightItem> getList() {
        return list;
    }

    public void setList(List<RightItem> list) {
        this.list = list;
    }
}
