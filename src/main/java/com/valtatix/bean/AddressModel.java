package com.valtatix.bean;

/**
 * One saved address of the adress table in test.db: city, area and its coordinates as text. lat
 * is the key AddressDao looks rows up by.
 */
public class AddressModel {
    private String city;
    private String area;
    private String lat;
    private String lng;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
