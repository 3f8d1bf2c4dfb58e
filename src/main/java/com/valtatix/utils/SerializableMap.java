package com.valtatix.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a response map from one screen to the next as the Serializable intent extra "map". The
 * map's values must be serializable too (Gson gives strings, numbers, lists and maps).
 */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
