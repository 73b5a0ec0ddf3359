/*
 * Prepares an empty temp PNG under cache/image, wraps it in a FileProvider Uri, keeps that Uri on
 * the fragment, then starts the take-picture launcher with it.
 */
package app.main.callback

import androidx.core.content.FileProvider
import com.vellarex.tqkt.ui.fragment.main.MainFragment
import java.io.File

class LaunchCameraAction(private val fragment: MainFragment) {
    fun launch(){
        val context = fragment.requireContext()
        // 预生成Uri，给拍照使用
        val dir = File(context.cacheDir.absolutePath + "/image")
        // mkdir creates only one level, which is enough under cacheDir.
        if (!dir.exists()) dir.mkdir()
        val file = File.createTempFile("tmp_image_file", ".png", dir)
        file.createNewFile()
        file.deleteOnExit()
        val uri = FileProvider.getUriForFile(
            context, "com.vellarex.tqkt.provider", file
        )
        fragment.cameraUri = uri
        fragment.takePictureLauncher.launch(uri)
    }
}
