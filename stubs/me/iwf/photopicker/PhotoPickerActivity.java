// Stand-in for PhotoPicker's screen (me.iwf.photopicker, not served): asks the system picker for
// images and answers with their uris under "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the system image picker instead of PhotoPicker's own photo grid, so the strings
        // returned are content uris rather than file paths.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("count", 1) > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> photos = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                photos.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data != null && data.getData() != null) {
            photos.add(data.getData().toString());
        }
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, photos.isEmpty() ? null : new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        finish();
    }
}
