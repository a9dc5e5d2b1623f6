package com.ixvera.network.noHttp.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * An envelope whose data is kept as JSON, for the caller to parse.
 */
public class BaseResponseBean extends BaseResponse {
    private JsonElement data;

    /**
     * The data as JSON text, or null when the reply has no data or a null one.
     */
    public String getData() {
        return data == null || data.isJsonNull() ? null : data.toString();
    }

    /**
     * The data parsed as a JSON array of clazz.
     */
    public <T> List<T> parseList(Class<T> clazz) {
        return new Gson().fromJson(data, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
