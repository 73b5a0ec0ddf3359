/*
 * Reacts to a version-check result by comparing the server's version code with the installed app's
 * and, only when the server's code is higher, showing a cancelable modal update dialog. The
 * dialog's message is the update logs formatted into a string resource and rendered as HTML. Its
 * action buttons take the theme color saved in default preferences and fall back to colorPrimary.
 */
package app.splash.ui

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ext.PositiveButtonClick
import app.pay.model.VersionInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.vellarex.tqkt.R
import com.vellarex.tqkt.ui.activity.MainActivity
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.toHtml
import me.hgj.jetpackmvvm.state.ResultState

class ResultStateObserver(private val activity: MainActivity) : Observer<ResultState<VersionInfo>> {
    override fun onChanged(it: ResultState<VersionInfo>) {
        activity.parseState(
            it,
            {
                val latestVersionCode = it.versionCode
                // The installed version code is longVersionCode from API 28 and the int
                // versionCode widened to Long below that; if the package lookup fails it is 0, so
                // any positive latest code shows the dialog.
                val appVersionCode = try {
                    val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0L
                }
                // For example, latest 12 against installed 10 shows the dialog, while 10 against
                // 10 shows nothing.
                if (latestVersionCode > appVersionCode) {
                    val message = activity.getString(R.string.update_tips, it.logs)
                    val dialog = MaterialDialog(activity, ModalDialog)
                    dialog.cancelable(true)
                    // Binds the dialog to the activity's lifecycle.
                    dialog.lifecycleOwner(activity)
                    dialog.title(text = "更新提示")
                    dialog.message(text = message.toHtml())
                    dialog.positiveButton(text = "更新", click = PositiveButtonClick(UpdatePositiveAction))
                    // the saved theme color is used unless it is translucent
                    val positiveButton: DialogActionButton = dialog.getActionButton(WhichButton.POSITIVE)
                    val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    val defaultColor = ContextCompat.getColor(activity, R.color.colorPrimary)
                    val savedColor = preferences.getInt("color", defaultColor)
                    // For example, a saved 0xFF2196F3 has alpha 255 and is used, while 0x802196F3
                    // has alpha 128, so colorPrimary is used instead; a saved 0 passes through
                    // unchanged.
                    positiveButton.updateTextColor(if (savedColor == 0 || Color.alpha(savedColor) == 255) savedColor else defaultColor)
                    // The negative button gets the same rule and reads the same "color" key again.
                    val negativeButton: DialogActionButton = dialog.getActionButton(WhichButton.NEGATIVE)
                    val negativePreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    val negativeDefaultColor = ContextCompat.getColor(activity, R.color.colorPrimary)
                    val negativeSavedColor = negativePreferences.getInt("color", negativeDefaultColor)
                    negativeButton.updateTextColor(if (negativeSavedColor == 0 || Color.alpha(negativeSavedColor) == 255) negativeSavedColor else negativeDefaultColor)
                    dialog.show()
                }
            })
    }
}
