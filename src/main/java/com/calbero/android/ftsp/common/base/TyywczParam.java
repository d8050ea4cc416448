/*
 * An immutable pair of a request path and its field map. The map is stored as passed, not copied.
 */
package com.calbero.android.ftsp.common.base;

import java.util.Map;

/**
 * One request of a unified business call (统一业务处理): the server path and its form fields.
 * postTyywcz sends a list of them as JSON in one field.
 */
public class TyywczParam {

    private final String url;
    private final Map<String, String> params;

    public TyywczParam(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
