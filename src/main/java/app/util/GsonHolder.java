/*
 * Shares one Gson that skips static, transient, volatile and final fields both when serializing
 * and when parsing.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * 持有一个静态 Gson.
 */
public class GsonHolder {

    public static Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE, Modifier.FINAL)
            .create();

}
