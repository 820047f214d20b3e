/*
 * Shows a URL in a WebView with a toolbar title, a progress bar and a network-error layout that
 * offers a retry. start() packs title, URL and text zoom into the Intent, initViewBefore reads
 * them back into fields, and initData loads the page. The WebViewClient tracks whether the main
 * frame failed during the current load, so that onPageFinished hides the error layout only when
 * the page itself loaded. Tapping the error text reloads the page, which starts that tracking
 * over.
 */
package com.quataro.langya.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.utils.NetWorkUtils
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.postDelay
import com.quataro.langya.utils.show

import me.jingbin.progress.WebProgress

class WebViewActivity : BaseActivity() {
    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TEXT_ZOOM = "EXTRA_TEXT_ZOOM"
        /**
         * Text zoom in percent; 100 means the page's normal text size.
         */
        private const val DEF_TEXT_ZOOM = 100
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context, url: String,
            title: String = "", textZoom: Int = DEF_TEXT_ZOOM
        ) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TEXT_ZOOM, textZoom)
            context.startActivity(intent)
        }
    }

    private lateinit var title: String
    private lateinit var url: String
    private var textZoom = 100

    override fun initViewBefore(savedInstanceState: Bundle?) {
        // If an extra is absent, the platform-typed null fails the assignment to the non-null
        // lateinit property; start() always puts both strings.
        title = intent.getStringExtra(EXTRA_TITLE)
        url = intent.getStringExtra(EXTRA_URL)
        // Falls back to 100, the same value as DEF_TEXT_ZOOM.
        textZoom = intent.getIntExtra(EXTRA_TEXT_ZOOM, 100)
    }

    override fun initView() {
        val webView = findViewById<WebView>(R.id.webView)
        val clientSetting = webView.settings
        clientSetting.useWideViewPort = true
        clientSetting.setSupportZoom(true)//设置是否支持缩放
        clientSetting.builtInZoomControls = true//设置WebView使用内置缩放机制
        clientSetting.displayZoomControls = true//显示或隐藏缩放控件
        clientSetting.loadWithOverviewMode = true//缩放至屏幕的大小
        // TEXT_AUTOSIZING enlarges paragraph text in overview mode, and textZoom then scales all
        // text by the given percentage.
        clientSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        clientSetting.textZoom = textZoom
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100 and is passed straight to the progress bar on every
                // change.
                findViewById<WebProgress>(R.id.webViewProgress)
                    .setWebProgress(newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // True once the main document of the current load has failed; cleared at each page
            // start so one failed load does not affect the next.
            private var mainFrameFailed = false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mainFrameFailed = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame errors mark the load as failed, but any error, such as one for
                // an image or script, still shows the error layout.
                if (request?.isForMainFrame == true) {
                    mainFrameFailed = true
                }
                findViewById<View>(R.id.webViewNetErrorLayout).show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // When NetWorkUtils reports no connection, returning early leaves the progress bar
                // and error layout on screen.
                if (!NetWorkUtils.isConnectedWithoutToast(this@WebViewActivity)) {
                    return
                }
                // hide the progress bar, and the error layout unless the main page failed, after a short delay
                val failed = mainFrameFailed
                postDelay(200L) {
                    findViewById<WebProgress>(R.id.webViewProgress).hide()
                    if (!failed) {
                        findViewById<View>(R.id.webViewNetErrorLayout)
                                .hide()
                    }
                }
            }
        }
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.webViewToolbar)
            .setNavigationOnClickListener { finish() }
        // Reloading triggers onPageStarted, which clears the failure flag before the new attempt.
        findViewById<TextView>(R.id.tv_net_error)
            .setOnClickListener { findViewById<WebView>(R.id.webView).reload() }
    }

    override fun initData() {
        // An empty title, the default from start(), leaves the title view blank.
        findViewById<TextView>(R.id.webViewTitleTextView).text = title
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web_view)
    }

}
