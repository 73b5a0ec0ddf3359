// Stand-in for JetpackMVVM's StringExt.kt (the library is not served).
package me.hgj.jetpackmvvm.ext.util

import android.text.Html
import android.text.Spanned

fun String.toHtml(flag: Int = Html.FROM_HTML_MODE_LEGACY): Spanned = Html.fromHtml(this, flag)
