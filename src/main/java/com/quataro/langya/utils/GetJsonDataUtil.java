package com.quataro.langya.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataro.langya.bean.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the province and city list of assets/province.json.
 */
public class GetJsonDataUtil {

    public static final String PROVINCE_FILE = "province.json";

    private final Context mContext;
    private ArrayList<JsonBean> mProvinces = new ArrayList<>();

    public GetJsonDataUtil(Context context) {
        mContext = context;
    }

    /**
     * Loads the provinces for getCityCode.
     */
    public void initJsonData() {
        mProvinces = parseData(getJson(mContext, PROVINCE_FILE));
    }

    /**
     * The id of the city whose telephone city code is cityCode (as a location fix reports it,
     * e.g. "020" gives 440100); 0 when the list has no such city.
     */
    public int getCityCode(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return 0;
        }
        for (JsonBean province : mProvinces) {
            if (province.getChildren() == null) {
                continue;
            }
            for (JsonBean.ChildrenBean city : province.getChildren()) {
                if (cityCode.equals(city.getCitycode())) {
                    return city.getId();
                }
            }
        }
        return 0;
    }

    /**
     * The text of an asset file; empty when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            LogUtil.e(e);
        }
        return stringBuilder.toString();
    }

    /**
     * The provinces of a JSON array; empty for empty or malformed text.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> list = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                list = new Gson().fromJson(result, new TypeToken<ArrayList<JsonBean>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return list == null ? new ArrayList<JsonBean>() : list;
    }
}
