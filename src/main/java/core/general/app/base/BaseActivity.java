/*
 * Common base for the app's activities. Each onCreate compares the stored migrated version with
 * the running version and records the new one when they differ. loadProfilePictureInto draws a
 * placeholder avatar from the first letter of a nickname.
 */
package core.general.app.base;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import core.general.app.util.AppUtils;

public class BaseActivity extends AppCompatActivity {
    public boolean exitAppRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The upgrade step. A fresh install has no changelog to show.
        SharedPreferences preferences = AppUtils.getDefaultPreferences(this);
        int versionNumber = AppUtils.getLocalDevice(this).versionNumber;

        if (preferences.getInt("previously_migrated_version", -1) != versionNumber) {
            // The key is absent only before the first run ever recorded one, so markChangelogSeen
            // runs only then; a later version change leaves the changelog state alone.
            if (!preferences.contains("previously_migrated_version"))
                AppUtils.markChangelogSeen(this);

            preferences.edit().putInt("previously_migrated_version", versionNumber).apply();
        }
    }

    public void onProfileUpdated() {
    }

    public void loadProfilePictureInto(String nickname, ImageView imageView) {
        // A 96 pixel square with a circle of radius 48 centred at 48, 48 fills it edge to edge;
        // the baseline at 64 with text size 48 puts the letter near the middle.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.rgb(0, 137, 123));
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // An empty nickname shows "?", and "x1" shows "X".
        canvas.drawText(nickname.isEmpty() ? "?" : nickname.substring(0, 1).toUpperCase(), 48, 64, paint);

        imageView.setImageBitmap(bitmap);
    }

    public interface BaseActivityFragment {
    }
}
