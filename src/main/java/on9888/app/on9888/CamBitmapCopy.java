/*
 * Runs on a background thread to copy the photo behind DepositActivity's cameraUri into the cache
 * file camera.jpg. It then hands that file to scaleAndSaveImage to produce receipt.jpg. Back on
 * the UI thread, the result becomes imageFile and is decoded into imageView. A failed read or copy
 * returns null, which leaves the earlier receipt and image as they were.
 */
package on9888.app.on9888;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the camera's photo at cameraUri into a file, scales it through scaleAndSaveImage, and
 * makes the result the deposit's receipt, shown in the dialog.
 */
class CamBitmapCopy extends AsyncTask<Void, Void, File> {
    private final DepositActivity activity;

    CamBitmapCopy(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(Void... params) {
        File photo = new File(activity.getCacheDir(), "camera.jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(activity.cameraUri);
            try {
                // REPLACE_EXISTING lets a later photo overwrite the camera.jpg left by an earlier
                // one.
                Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return activity.scaleAndSaveImage(photo, "receipt.jpg");
    }

    @Override
    protected void onPostExecute(File receipt) {
        if (receipt != null) {
            activity.imageFile = receipt;
            activity.imageView.setImageBitmap(BitmapFactory.decodeFile(receipt.getPath()));
        }
    }
}
