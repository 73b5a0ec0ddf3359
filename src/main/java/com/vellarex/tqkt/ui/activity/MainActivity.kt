package com.vellarex.tqkt.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.splash.ui.ResultStateObserver
import com.vellarex.tqkt.R
import com.vellarex.tqkt.app.App
import com.vellarex.tqkt.databinding.MainActivityBinding

/**
 * Holds MainFragment (the web page) and shows the update dialog for a version check's result.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.main_activity)
        App.eventViewModel.resultLiveData.observe(this, ResultStateObserver(this))
    }
}
