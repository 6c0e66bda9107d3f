/*
 * Collects an event's string parameters and turns them into its params object.
 */
package com.calrivik.log.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParamsBuilder {
    /**
     * Insertion order is kept; appending a key again replaces its value but keeps its first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    public ParamsBuilder append(String key, String value) {
        params.put(key, value);
        return this;
    }

    public JSONObject toJson() {
        return new JSONObject(params);
    }
}
