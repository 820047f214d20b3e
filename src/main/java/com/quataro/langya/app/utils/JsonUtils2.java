package com.quataro.langya.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataro.langya.app.data.entity.local.OpenCityBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reading the JSON files shipped in the app's assets.
 */
public class JsonUtils2 {

    private JsonUtils2() {
    }

    /** The text of assets/fileName, or "" when it cannot be read. */
    public static String readAssetJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The provinces of open_city.json; empty when the text holds none. */
    public static ArrayList<OpenCityBean> parseCities(String json) {
        ArrayList<OpenCityBean> cities = new Gson().fromJson(json, new TypeToken<ArrayList<OpenCityBean>>() {
        }.getType());
        return cities == null ? new ArrayList<>() : cities;
    }
}
