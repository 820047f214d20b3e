// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), not served: a plain stand-in.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Look of the one-key authorisation page. Built by {@link Builder}, which stores every value it is
 * given; unset values keep their defaults (0, false, null).
 */
public class ShanYanUIConfig {

    private int logoWidth;
    private int logoHeight;
    private int logoOffsetY;
    private int numFieldOffsetY;
    private int numberSize;
    private int privacyOffsetX;
    private int privacyOffsetY;
    private int privacyTextSize;
    private int logBtnOffsetY;
    private int logBtnHeight;
    private int logBtnWidth;
    private int sloganTextSize;
    private int sloganOffsetBottomY;
    private int sloganTextColor;
    private boolean numberBold;
    private boolean sloganTextBold;
    private boolean authNavHidden;
    private boolean checkBoxHidden;
    private boolean shanYanSloganHidden;
    private Drawable logBtnImgPath;
    private Drawable logoImgPath;
    /** Privacy sentence pieces: prefix, "and", two dividers, suffix. */
    private String[] privacyText = new String[0];
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private int appPrivacyBaseColor;
    private int appPrivacyColor;
    private final List<CustomViewConfig> customViews = new ArrayList<>();

    private ShanYanUIConfig() {
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getSloganOffsetBottomY() {
        return sloganOffsetBottomY;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public boolean isNumberBold() {
        return numberBold;
    }

    public boolean isSloganTextBold() {
        return sloganTextBold;
    }

    public boolean isAuthNavHidden() {
        return authNavHidden;
    }

    public boolean isCheckBoxHidden() {
        return checkBoxHidden;
    }

    public boolean isShanYanSloganHidden() {
        return shanYanSloganHidden;
    }

    public Drawable getLogBtnImgPath() {
        return logBtnImgPath;
    }

    public Drawable getLogoImgPath() {
        return logoImgPath;
    }

    public String[] getPrivacyText() {
        return privacyText.clone();
    }

    public String getAppPrivacyOneName() {
        return appPrivacyOneName;
    }

    public String getAppPrivacyOneUrl() {
        return appPrivacyOneUrl;
    }

    public String getAppPrivacyTwoName() {
        return appPrivacyTwoName;
    }

    public String getAppPrivacyTwoUrl() {
        return appPrivacyTwoUrl;
    }

    public int getAppPrivacyBaseColor() {
        return appPrivacyBaseColor;
    }

    public int getAppPrivacyColor() {
        return appPrivacyColor;
    }

    public List<CustomViewConfig> getCustomViews() {
        return Collections.unmodifiableList(customViews);
    }

    /** One view added to the page with addCustomView. */
    public static class CustomViewConfig {
        public final View view;
        public final boolean finishOnClick;
        public final boolean isNavBar;
        public final ShanYanCustomInterface listener;

        CustomViewConfig(View view, boolean finishOnClick, boolean isNavBar, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.isNavBar = isNavBar;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setLogoWidth(int value) {
            config.logoWidth = value;
            return this;
        }

        public Builder setLogoHeight(int value) {
            config.logoHeight = value;
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            config.logoOffsetY = value;
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            config.numFieldOffsetY = value;
            return this;
        }

        public Builder setNumberSize(int value) {
            config.numberSize = value;
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            config.privacyOffsetX = value;
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            config.privacyOffsetY = value;
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            config.privacyTextSize = value;
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            config.logBtnOffsetY = value;
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            config.logBtnHeight = value;
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            config.logBtnWidth = value;
            return this;
        }

        public Builder setSloganTextSize(int value) {
            config.sloganTextSize = value;
            return this;
        }

        public Builder setSloganOffsetBottomY(int value) {
            config.sloganOffsetBottomY = value;
            return this;
        }

        public Builder setSloganTextColor(int value) {
            config.sloganTextColor = value;
            return this;
        }

        public Builder setNumberBold(boolean value) {
            config.numberBold = value;
            return this;
        }

        public Builder setSloganTextBold(boolean value) {
            config.sloganTextBold = value;
            return this;
        }

        public Builder setAuthNavHidden(boolean value) {
            config.authNavHidden = value;
            return this;
        }

        public Builder setCheckBoxHidden(boolean value) {
            config.checkBoxHidden = value;
            return this;
        }

        public Builder setShanYanSloganHidden(boolean value) {
            config.shanYanSloganHidden = value;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable value) {
            config.logBtnImgPath = value;
            return this;
        }

        public Builder setLogoImgPath(Drawable value) {
            config.logoImgPath = value;
            return this;
        }

        public Builder setPrivacyText(String prefix, String and, String divider1, String divider2, String suffix) {
            config.privacyText = new String[]{prefix, and, divider1, divider2, suffix};
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.appPrivacyOneName = name;
            config.appPrivacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.appPrivacyTwoName = name;
            config.appPrivacyTwoUrl = url;
            return this;
        }

        /** The colour of the plain privacy text, then the colour of the agreement names. */
        public Builder setAppPrivacyColor(int baseColor, int color) {
            config.appPrivacyBaseColor = baseColor;
            config.appPrivacyColor = color;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean isNavBar, ShanYanCustomInterface listener) {
            config.customViews.add(new CustomViewConfig(view, finishOnClick, isNavBar, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
