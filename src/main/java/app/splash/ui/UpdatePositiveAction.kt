package app.splash.ui

import android.content.Intent
import android.net.Uri
import com.vellarex.tqkt.app.App
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.state.ResultState

/**
 * The update dialog's 更新: opens the download url of the version held in resultLiveData.
 */
object UpdatePositiveAction : () -> Unit {
    override fun invoke() {
        val state = App.eventViewModel.resultLiveData.value as? ResultState.Success ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(state.data.downUrl))
        appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
