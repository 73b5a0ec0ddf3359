// Stand-in for PhotoPicker (me.iwf.photopicker, not served): PhotoPickerActivity opens the system
// image picker and answers with the picked images' uris under "SELECTED_PHOTOS"; the builder keeps the names its caller uses: a(int) photo count, b(boolean) show camera,
// a(boolean) show gif, c(boolean) preview, a(Activity, int) start.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int count = 9;

        public PhotoPickerBuilder a(int photoCount) {
            count = photoCount;
            return this;
        }

        public PhotoPickerBuilder b(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder a(boolean showGif) {
            return this;
        }

        public PhotoPickerBuilder c(boolean previewEnabled) {
            return this;
        }

        public void a(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class).putExtra("count", count), requestCode);
        }
    }
}
