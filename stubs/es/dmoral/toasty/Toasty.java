// Stand-in for Toasty (es.dmoral.toasty, not served): real Toasts, custom (icon and colours given),
// error and info: the message on the tint colour, with the icon beside it.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private static final Typeface currentTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Uses a platform icon; Toasty's error and info toasts use icons from its own resources.
        return custom(context, message, context.getDrawable(android.R.drawable.ic_delete), Color.parseColor("#D50000"), Color.WHITE, duration, withIcon, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, context.getDrawable(android.R.drawable.ic_dialog_info), Color.parseColor("#3F51B5"), Color.WHITE, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(textColor);
        view.setTypeface(currentTypeface);
        // Untinted toasts get a flat dark grey background here; Toasty uses its own untinted toast
        // frame.
        view.setBackgroundColor(shouldTint ? tintColor : Color.DKGRAY);
        if (withIcon && icon != null) {
            icon.setTint(textColor);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        toast.setView(view);
        return toast;
    }
}
