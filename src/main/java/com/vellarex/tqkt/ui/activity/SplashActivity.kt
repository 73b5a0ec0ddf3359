/*
 * Picks the first screen from a flag kept in a preferences DataStore. While the flag is unset, the
 * guide pages run in a ViewPager2 with one dot per page, and the last page shows a button that
 * stores false and opens MainActivity. Once the flag is false, the splash image shows for a fixed
 * delay and then MainActivity opens. The companion keeps a single DataStore for the preferences
 * file and reuses it across calls.
 */
package com.vellarex.tqkt.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppPreferences
import app.splash.ui.SplashPageSetter
import com.vellarex.tqkt.R
import com.vellarex.tqkt.databinding.ActivitySplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

/**
 * 启动页: the guide pages on the first launch, else the splash image; then MainActivity.
 */
class SplashActivity : AppCompatActivity() {
    lateinit var mDatabind: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        lifecycleScope.launch {
            // A missing key reads as null, and null != false, so a fresh install with nothing
            // stored also gets the guide; only an explicit false skips it.
            if (dataStore(this@SplashActivity).data.first()[AppPreferences.firstLaunchKey] != false) {
                showGuide()
            } else {
                mDatabind.viewPager.visibility = View.GONE
                mDatabind.splashImg.visibility = View.VISIBLE
                // Suspends for 1500 ms on the lifecycle scope, so leaving the activity before then
                // cancels the coroutine and openMain is not reached.
                delay(SPLASH_DELAY_MS)
                openMain()
            }
        }
    }

    private fun showGuide() {
        val pageSetter = SplashPageSetter(this)
        // Converts 10 dp to pixels; for example, a density of 2.0 gives 20 px dots with 10 px
        // margins on each side.
        val dotSize = (10 * resources.displayMetrics.density).toInt()
        for (page in GUIDES.indices) {
            val dot = View(this)
            dot.setBackgroundResource(R.drawable.splash_dot)
            // Each listener captures its own loop index, so tapping the third dot calls
            // setPage(2).
            dot.setOnClickListener { pageSetter.setPage(page) }
            mDatabind.magicIndicator.addView(dot, LinearLayout.LayoutParams(dotSize, dotSize).apply {
                marginStart = dotSize / 2
                marginEnd = dotSize / 2
            })
        }
        mDatabind.viewPager.adapter = GuideAdapter()
        mDatabind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mDatabind.magicIndicator.onPageSelected(position)
                // With three guides, the button is visible only at position 2 and hidden again
                // when the user swipes back.
                mDatabind.materialButton.visibility = if (position == GUIDES.size - 1) View.VISIBLE else View.GONE
            }
        })
        mDatabind.materialButton.setOnClickListener {
            lifecycleScope.launch {
                // The flag is written before openMain, so the next launch takes the splash-image
                // branch.
                dataStore(this@SplashActivity).edit { it[AppPreferences.firstLaunchKey] = false }
                openMain()
            }
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish()
    }

    private inner class GuideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = GUIDES.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.layout_splash_viewpager_img, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageResource(GUIDES[position])
        }
    }

    companion object {
        private val GUIDES = intArrayOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)
        private const val SPLASH_DELAY_MS = 1500L
        /**
         * These are cached across calls so every caller shares one DataStore instance for the same
         * file.
         */
        private var store: DataStore<Preferences>? = null
        private var storeFile: File? = null

        /** The app's preferences file; one DataStore per file, as DataStore requires. */
        fun dataStore(context: Context): DataStore<Preferences> {
            val file = File(context.filesDir, "app.preferences_pb")
            // File equality compares paths, so a new DataStore is created only on the first call,
            // when storeFile is null, or when filesDir resolves to a different path.
            if (file != storeFile) {
                store = PreferenceDataStoreFactory.create { file }
                storeFile = file
            }
            return store!!
        }
    }
}
