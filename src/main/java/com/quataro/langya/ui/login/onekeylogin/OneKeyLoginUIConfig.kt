/*
 * Builds the authorization page configurations for ShanYanUIConfig and holds SDK result codes as
 * named constants. configPortraitUI inflates a custom layout and binds one click listener to three
 * of its views: other-phone login, WeChat and QQ. It attaches that layout to a page that hides the
 * navigation bar, the privacy checkbox and the carrier slogan, and it links two app agreements in
 * the privacy line. configLandUI returns a builder result with no options set.
 */
package com.quataro.langya.ui.login.onekeylogin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.quataro.langya.R

/**
 * 配置授权页面。
 */
object OneKeyLoginUIConfig {

    /**
     * 登录授权成功
     */
    const val LOGIN_AUTH_SUCCESS = 1000

    /**
     * 成功状态码
     */
    const val CODE_SUCCESS = 1022

    /**
     * 用户取消登录
     */
    const val LOGIN_USER_CANCEL = 1011

    /**
     * Each call inflates a new custom view and binds the listener it is given, so every returned
     * config holds its own view.
     */
    fun configPortraitUI(context: Context, listener: View.OnClickListener): ShanYanUIConfig {
        // 自定义控件。
        val customView =
            LayoutInflater.from(context).inflate(R.layout.layout_one_key_login, null)
        // One listener serves all three controls, so its onClick must check the view id to tell
        // them apart.
        customView.findViewById<TextView>(R.id.oneKeyLoginOtherPhoneLoginTextView).setOnClickListener(
            listener
        )
        customView.findViewById<ImageView>(R.id.oneKeyLoginThirdPartLoginForWechatImageView).setOnClickListener(
            listener
        )
        customView.findViewById<ImageView>(R.id.oneKeyLoginThirdPartLoginForQQImageView).setOnClickListener(
            listener
        )

        // 配置。
        val uiConfig = ShanYanUIConfig.Builder()
            .setLogoWidth(100) // 应用图标宽；
            .setLogoHeight(100) // 应用图标高；
            .setLogoOffsetY(65) // 应用图标距顶边距。
            .setNumFieldOffsetY(187) // 号码栏距顶边距。
            .setNumberSize(20) // 手机号大小。
            .setNumberBold(true) // 手机号采用粗体字。
            .setPrivacyOffsetX(12) // 协议文字距左边距。
            .setPrivacyOffsetY(247) // 协议文字距顶边距。
            .setPrivacyTextSize(12) // 协议条款字号。
            .setLogBtnOffsetY(332) // 登录按钮距顶边距；
            .setLogBtnHeight(44) // 登录按钮高度；
            .setLogBtnWidth(327) // 登录按钮宽度；
            .setSloganTextSize(10) // 运营商品牌标识字号。
            .setSloganTextBold(false) // 运营商品牌标识字体不采用粗体字。
            .setSloganOffsetBottomY(24) // 以底部为对齐基准的运营商品牌标识位移量。
            .setSloganTextColor(
                ContextCompat.getColor(context, R.color.text_93)
            ) // 运营商品牌标识字体颜色。
            .setAuthNavHidden(true) // 隐藏授权页顶部导航栏。
            .setCheckBoxHidden(true) // 隐藏隐私勾选按钮。
            .setLogBtnImgPath(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_app_gradient_btn
                )
            ) // 设置授权按钮的图片；
            .setLogoImgPath(ContextCompat.getDrawable(context, R.mipmap.icon_login_logo)) // logo 图片。
            .setShanYanSloganHidden(true) // 隐藏运营商品牌标识。
            .setPrivacyText(
                context.getString(R.string.text_one_key_login_privacy_prefix),
                context.getString(R.string.text_and),
                context.getString(R.string.text_one_key_login_divider),
                context.getString(R.string.text_one_key_login_divider),
                context.getString(R.string.text_one_key_login_privacy_suffix)
            )
            .setAppPrivacyOne(
                context.getString(R.string.text_user_agreement),
                "https://api.app.example/agreement"
            ) // 第一条协议的名称和URL。
            .setAppPrivacyTwo(
                context.getString(R.string.text_privacy_policy),
                "https://api.app.example/privacy"
            ) // 第二条协议的名称和URL。
            .setAppPrivacyColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_93
                ), ContextCompat.getColor(context, R.color.support_color)
            ) // 设置应用协议文字、运营商协议文字的颜色。
            .addCustomView(customView, false, false, null) // 添加自定义 view.
            .build()
        // This config and the result of configLandUI together fill the two parameters of
        // OneKeyLoginHelper.setAuthThemeConfig.
        return uiConfig
    }

    fun configLandUI(context: Context): ShanYanUIConfig {
        // No options are set, so the landscape page uses SDK defaults and gets none of the
        // portrait layout, listener, privacy texts or agreement links.
        val uiConfig = ShanYanUIConfig.Builder()
            .build()
        return uiConfig
    }


}
