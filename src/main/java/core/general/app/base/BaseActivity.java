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

/**
 * Base of the app's screens: runs the upgrade step, draws profile pictures and is told when the
 * profile changes.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean exitAppRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the version that runs now. A fresh install (no key yet) has nothing new to show,
        // so its changelog counts as seen; after an update the old seen version brings the prompt.
        SharedPreferences preferences = AppUtils.getDefaultPreferences(this);
        int versionNumber = AppUtils.getLocalDevice(this).versionNumber;

        if (preferences.getInt("previously_migrated_version", -1) != versionNumber) {
            if (!preferences.contains("previously_migrated_version"))
                AppUtils.markChangelogSeen(this);

            preferences.edit().putInt("previously_migrated_version", versionNumber).apply();
        }
    }

    /** Called after the user saved a new profile. */
    public void onProfileUpdated() {
    }

    /** Shows the nickname's first letter on a plain coloured circle. */
    public void loadProfilePictureInto(String nickname, ImageView imageView) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.rgb(0, 137, 123));
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(nickname.isEmpty() ? "?" : nickname.substring(0, 1).toUpperCase(), 48, 64, paint);

        imageView.setImageBitmap(bitmap);
    }

    /** A page that belongs to a BaseActivity. */
    public interface BaseActivityFragment {
    }
}
