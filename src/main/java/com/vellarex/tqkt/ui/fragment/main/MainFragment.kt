/*
 * Hosts the app's web front end in an AgentWeb WebView and connects page file uploads to the
 * album, the camera and runtime permission prompts. initView builds the WebView with its clients,
 * registers the JavaScript objects and loads the index page. The lifecycle overrides forward
 * pause, resume and destroy to the WebView. When a page asks for a file, handleFileChooser stores
 * the WebView callbacks and shows a bottom sheet; later, deliverResult answers both callbacks and
 * clears them. The permissionPending flag links these steps: while it is true, closing the sheet
 * does not answer the page with null.
 */
package com.vellarex.tqkt.ui.fragment.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.config.Endpoint
import app.main.callback.AlbumPermissionClick
import app.main.callback.CameraPermissionClick
import app.main.callback.ImageResultCallback
import app.main.callback.PermissionResultCallback
import app.main.callback.PhotoResultCallback
import app.main.callback.WeChatPayObserver
import app.webview.bridge.AgentWebSettingsConfig
import app.webview.bridge.AndroidJsInterface
import app.webview.bridge.ErrorUIController
import app.webview.bridge.FileChooserChromeClient
import app.webview.bridge.FileChooserHandler
import app.webview.bridge.PayWebViewClient
import app.webview.bridge.ProgressChromeClient
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.just.agentweb.AgentWeb
import com.vellarex.tqkt.R
import com.vellarex.tqkt.app.App
import com.vellarex.tqkt.databinding.LayoutFileChooserBinding
import com.vellarex.tqkt.databinding.MainFragmentBinding
import com.vellarex.tqkt.ui.base.BaseFragment
import com.vellarex.tqkt.viewmodel.state.MainViewModel
import es.dmoral.toasty.Toasty
import me.hgj.jetpackmvvm.base.appContext


@Suppress("UNCHECKED_CAST")
class MainFragment : BaseFragment<MainViewModel, MainFragmentBinding>(),
    FileChooserHandler {

    /**
     * Built in initView; the lifecycle overrides and the back handler call get() on it, so they
     * need initView to have run first.
     */
    lateinit var mAgentWeb: AgentWeb.PreAgentWeb
    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit hint; 0 until
     * the first one.
     */
    var lastBackPressTime: Long = 0
    /**
     * Single-Uri chooser callback, held from handleFileChooser until deliverResult answers it and
     * sets it back to null.
     */
    var fileChooserCallback: ValueCallback<*>? = null
    /**
     * Array-form chooser callback, held and cleared together with fileChooserCallback.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    lateinit var albumLauncher: ActivityResultLauncher<String>
    lateinit var requestPermission: ActivityResultLauncher<Array<String>>
    @JvmField
    var cameraUri: Uri? = null
    @JvmField
    var permissionPending = false

    override fun createObserver() {
        App.eventViewModel.eventLiveData.observeInFragment(this, WeChatPayObserver(this))
    }

    override fun layoutId(): Int = R.layout.main_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment is started, so all three
        // launchers are created here rather than in initView.
        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            PhotoResultCallback(this)
        )
        albumLauncher = registerForActivityResult(
            GetAlbumContent(),
            ImageResultCallback(this)
        )
        requestPermission = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAgentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(
                mDatabind.rootLayout,
                -1,
                ConstraintLayout.LayoutParams(-1, -1)
            ).useDefaultIndicator(-1, 2)
            .setWebChromeClient(ProgressChromeClient())
            .useMiddlewareWebChrome(FileChooserChromeClient(this))
            .setAgentWebUIController(ErrorUIController())
            .useMiddlewareWebClient(PayWebViewClient(requireActivity()))
            .setAgentWebWebSettings(AgentWebSettingsConfig(requireActivity()))
            .setMainFrameErrorView(R.layout.layout_webview_error, -1)
            .createAgentWeb()
            .apply {
                val cookieManager = CookieManager.getInstance()
                cookieManager.acceptThirdPartyCookies(get().webCreator.webView)
                get().jsInterfaceHolder.addJavaObject(
                    "tqkt",
                    AndroidJsInterface(this@MainFragment, requireContext(), get())
                )
                get().jsInterfaceHolder.addJavaObject(
                    "operation",
                    AndroidJsInterface(this@MainFragment, requireContext(), get())
                )
                // The start page is the host URL joined directly to the index path.
                go(Endpoint.BASE_HOST.url + Endpoint.URL_INDEX.url)
            }

        // Tied to viewLifecycleOwner, so the handler is removed when the view is destroyed.
        // WebView history is tried first; the exit logic runs only when there is no page to go
        // back to.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!mAgentWeb.get().back()) {
                // 两秒内再次返回则退出
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis()
                    Toasty.info(appContext, appContext.getString(R.string.tip_exit_app), 0, true).show()
                } else {
                    requireActivity().finish()
                }
            }
        }

    }

    fun cancelIfNotPending() {
        // Answers the page with "no file" only when no permission request or picker has taken over
        // the callbacks.
        if (!permissionPending) deliverResult(null)
    }

    fun deliverResult(uri: Uri?) {
        // 同时回调新旧两种文件选择回调
        if (uri != null) {
            // The array form takes a one-element array; the older form takes the Uri itself. The
            // cast only works because of type erasure, which is why the class suppresses
            // UNCHECKED_CAST.
            filePathCallback?.onReceiveValue(arrayOf(uri))
            (fileChooserCallback as? ValueCallback<Uri>)?.onReceiveValue(uri)
        } else {
            filePathCallback?.onReceiveValue(null)
            fileChooserCallback?.onReceiveValue(null)
        }
        // Both callbacks are cleared after use, so each request is answered once and a later null
        // answer cannot reach a chooser that was already answered.
        filePathCallback = null
        fileChooserCallback = null
    }

    override fun handleFileChooser(
        v: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
        callback: ValueCallback<*>?,
        acceptType: String?,
    ): Boolean {
        filePathCallback = valueCallback
        fileChooserCallback = callback

        // A new binding is inflated for each request, so every sheet gets its own views.
        val binding = LayoutFileChooserBinding.inflate(layoutInflater)

        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            cancelable(true)
            cancelOnTouchOutside(true)
            lifecycleOwner(this@MainFragment)
            // Reset for every new request, so a true value left from an earlier one cannot stop
            // the null answer when this sheet is dismissed.
            permissionPending = false
            customView(view = binding.root)
            // Here `this` is the dialog, so the click handlers get both the sheet and the
            // fragment.
            binding.albumLayout.setOnClickListener(AlbumPermissionClick(this, this@MainFragment))
            binding.cameraLayout.setOnClickListener(CameraPermissionClick(this, this@MainFragment))
            // Runs on any dismissal, including a tap outside or the back key. The chooser is
            // answered with null unless checkPermission has set permissionPending first.
            onDismiss {
                cancelIfNotPending()
            }
        }

        // Reports the request as handled. The stored callbacks are answered later through
        // deliverResult.
        return true
    }

    /**
     * The input string is the MIME type set on the pick intent.
     */
    inner class GetAlbumContent : ActivityResultContract<String, Uri?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType(input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // Cancelling the picker or getting no intent back both give null, which the result
            // callback receives as "no image".
            return if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb.get().webLifeCycle?.onDestroy()
    }

    override fun onPause() {
        // The WebView is paused before the fragment's own pause, and resumed after super.onResume,
        // so it is stopped first and started last.
        mAgentWeb.get().webLifeCycle?.onPause()
        super.onPause()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        mAgentWeb.get().webLifeCycle?.onResume()
    }

    /**
     * If the permission is already granted, existAction runs at once. Otherwise a rationale dialog
     * is shown, and its 确定 button starts the system request, whose answer goes to
     * PermissionResultCallback.
     */
    fun checkPermission(permission: String, message: String, existAction: () -> Unit) {
        // Set before anything else, so closing the chooser sheet from here on leaves the page's
        // callbacks open.
        permissionPending = true
        val onExist = { existAction() }
        if (ContextCompat.checkSelfPermission(requireContext(), permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            activity?.apply {
                MaterialDialog(this).show {
                    cancelable(true)
                    // Taps outside are ignored, but the back key can still cancel, which is
                    // handled by onCancel below.
                    cancelOnTouchOutside(false)
                    lifecycleOwner(this@MainFragment.viewLifecycleOwner)
                    title(text = "温馨提示")
                    message(text = message)
                    // permissionPending stays true here; the outcome is left to the permission
                    // result callback.
                    positiveButton(text = "确定") {
                        requestPermission.launch(arrayOf(permission))
                    }
                    negativeButton(text = "取消") {
                        permissionPending = false
                        cancelIfNotPending()
                        Toasty.info(appContext, "请前往设置页面开启相关权限", 0, true).show()
                    }
                    // Cancelling with the back key answers the chooser with null, as 取消 does.
                    onCancel {
                        permissionPending = false
                        cancelIfNotPending()
                    }
                    // 主题色无效时使用默认主色
                    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@apply)
                    val defaultColor = ContextCompat.getColor(this@apply, R.color.colorPrimary)
                    // The theme colour is read from default preferences under "color", with the
                    // app's primary colour as the fallback.
                    val themeColor = prefs.getInt("color", defaultColor)
                    val buttonColor =
                        if (themeColor == 0 || Color.alpha(themeColor) == 255) themeColor else defaultColor
                    getActionButton(WhichButton.POSITIVE).updateTextColor(buttonColor)
                    getActionButton(WhichButton.NEGATIVE).updateTextColor(buttonColor)
                }
            }
        } else {
            onExist()
        }
    }

}
