package com.Quadatra.alarm.reminderAlert

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.Quadatra.birthdayCalendar.databinding.ActivityInAppBrowserBinding

/**
 * Shows one page in a WebView. The page is the EXTRA_URL of the starting intent; without it (the
 * "Licences" entry of DialogHelper.showLegalDialog) the bundled open-source licences page opens.
 */
class InAppBrowserActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInAppBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        binding = ActivityInAppBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(EXTRA_URL) ?: LICENCES_URL

        binding.webView.webViewClient = object : WebViewClient() {
            // Links stay inside this screen.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
        }
        // Back first walks back through the pages opened here, then closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })

        if (savedInstanceState == null || binding.webView.restoreState(savedInstanceState) == null) {
            binding.webView.loadUrl(url)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        /**
         * Open-source licences page shipped in the app's assets.
         */
        const val LICENCES_URL = "file:///android_asset/licenses.html"
    }
}
