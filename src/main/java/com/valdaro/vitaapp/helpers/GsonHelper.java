/*
 * Provides one shared instance that turns JSON text into objects of a given Type, reading only
 * fields marked @Expose.
 */
package com.valdaro.vitaapp.helpers;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper
{
    private static final GsonHelper ourInstance = new GsonHelper();

    public static GsonHelper getInstance()
    {
        return ourInstance;
    }

    private GsonHelper()
    {
    }

    public <T> T deserializeData(String data, Type classType)
    {
        // Builds a new Gson on every call. Null or empty input yields null. Passing a Type allows
        // generic targets such as lists.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(data, classType);
    }
}
