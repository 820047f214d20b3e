/*
 * Gathers app-wide constants in an interface: string keys, face recognition service settings and
 * an ordered array of drawable ids. Every field in an interface is implicitly public, static and
 * final.
 */
package com.quataro.langya.constant;

import com.quataro.langya.R;

public interface SystemConstants {

    /**
     * The Java name and the stored string differ for several keys here, so code must use the
     * value, not the name.
     */
    String IS_APP_FIRST_START = "isAppFirstOpen";
    String IS_BAND = "is_bind";

    String INPUT_PARAMS = "input_type";
    String INPUT_CONTENT = "input_content";

    String MAIN_TYPE = "main_type";

    // Face recognition service settings
    String apiKey = "替换为你的apiKey(ak)";
    String secretKey = "替换为你的secretKey(sk)";
    String licenseID = "your-license-id";
    String licenseFileName = "替换为你的license文件";
    String groupID = "替换为你的人脸组groupID";

    /**
     * Holds twenty-six drawable resource ids, with index 0 through 25 matching xlsx_00000 through
     * xlsx_00025 in order. The final modifier fixes only the array reference, not its elements.
     */
    Integer[] REFRESH_ANIMATIONS = {
            R.drawable.xlsx_00000,
            R.drawable.xlsx_00001,
            R.drawable.xlsx_00002,
            R.drawable.xlsx_00003,
            R.drawable.xlsx_00004,
            R.drawable.xlsx_00005,
            R.drawable.xlsx_00006,
            R.drawable.xlsx_00007,
            R.drawable.xlsx_00008,
            R.drawable.xlsx_00009,
            R.drawable.xlsx_00010,
            R.drawable.xlsx_00011,
            R.drawable.xlsx_00012,
            R.drawable.xlsx_00013,
            R.drawable.xlsx_00014,
            R.drawable.xlsx_00015,
            R.drawable.xlsx_00016,
            R.drawable.xlsx_00017,
            R.drawable.xlsx_00018,
            R.drawable.xlsx_00019,
            R.drawable.xlsx_00020,
            R.drawable.xlsx_00021,
            R.drawable.xlsx_00022,
            R.drawable.xlsx_00023,
            R.drawable.xlsx_00024,
            R.drawable.xlsx_00025
    };

}
