/*
 * Wraps a string map in a Serializable object so it can travel as a single Intent or Bundle extra.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map of strings (such as request headers) through an Intent extra.
 */
public class SerializableMap implements Serializable {

    /**
     * Serializing the wrapper also serializes this map, so the map's own class must be
     * serializable, as HashMap is. The map is kept by reference, not copied.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
