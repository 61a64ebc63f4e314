package com.valdaro.vitaapp.helpers;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper<T>
{
    private static final GsonHelper ourInstance = new GsonHelper();

    public static GsonHelper getInstance()
    {
        return ourInstance;
    }

    private GsonHelper()
    {
    }

    public T deserializeData(String data, Type classType)
    {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(data, classType);
    }
}
