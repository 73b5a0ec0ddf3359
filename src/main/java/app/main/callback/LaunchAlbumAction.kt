package app.main.callback

import com.vellarex.tqkt.ui.fragment.main.MainFragment

class LaunchAlbumAction(val fragment: MainFragment) {
    fun launch(){
        fragment.albumLauncher.launch("image/*")
    }
}
