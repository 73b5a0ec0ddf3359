// Stand-in for JetpackMVVM's Ktx.kt (the library is not served): the application context, set by BaseApp.
package me.hgj.jetpackmvvm.base

import android.app.Application

lateinit var appContext: Application
