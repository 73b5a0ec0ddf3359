package app.ext

import com.afollestad.materialdialogs.MaterialDialog

/**
 * A dialog button's click that runs the given action.
 */
class PositiveButtonClick(private val action: () -> Unit) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        action()
    }
}
