/*
 * Exercises the deposit and withdrawal screens end to end against the local account server. Each
 * test logs in through open, fills the credit dialog that appears once the screen has loaded its
 * options, and checks both the refusal messages and the log list shown afterwards. Receipts come
 * from three sources: a picked file, the camera's output Uri, and a gallery provider defined here.
 * The tests check where each receipt ends up and how it is scaled or turned. Images are made with
 * the desktop ImageIO, and refreshes are started by calling the swipe layout's listener directly.
 */
package on9888.app.on9888;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import on9888.app.on9888.helpers.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MoneyTest extends AppTest {

    private <T extends Activity> T open(Class<T> screen) {
        login();
        // The server lists only log entries whose game matches the request. The direct posts in
        // the pull tests use this same name, so their entries appear in the screen's list.
        PrefsHelper.putString("server", "Live Table");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screens show this username extra as the game account, g followed by the phone
        // number.
        return start(screen, new Intent().putExtra("username", "g" + PHONE));
    }

    private static byte[] photo() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank image is enough, since only its size and its bytes are checked; its 400 by 300
        // shape shows whether a picture has been turned.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Taps the credit button and returns the dialog it opens once its options are loaded. */
    private static Dialog credit(Activity screen, int field, String amount, int button, int submit) {
        type(screen, field, amount);
        click(screen, button);
        // Waiting for the submit view, not just any dialog, keeps an unrelated newer dialog from
        // being returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(submit) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // SwipeRefreshLayout cannot fire its listener here without a touch gesture, so the private
        // mListener field is read by reflection. A renamed field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void depositWithAFileReceiptShowsInTheLogAfterEachRefusal() throws IOException {
        DepositActivity deposit = open(DepositActivity.class);
        waitFor(() -> deposit.logList.getAdapter() != null);
        assertEquals(View.VISIBLE, deposit.noResultText.getVisibility());
        assertFalse(deposit.progressDialog.isShowing());

        Dialog dialog = credit(deposit, R.id.deposit_credit_et, "", R.id.deposit_credit_btn, R.id.alert_deposit_submit);
        Spinner bank = dialog.findViewById(R.id.alert_deposit_bank);
        Spinner type = dialog.findViewById(R.id.alert_deposit_type);
        assertEquals(4, bank.getCount());
        assertEquals("g" + PHONE, ((TextView) dialog.findViewById(R.id.alert_deposit_account)).getText().toString());
        View submit = dialog.findViewById(R.id.alert_deposit_submit);
        // Each tap with something missing is refused with one message, checked in the order bank,
        // type, amount, receipt; the first gap in that order is the one reported.
        submit.performClick();
        assertEquals("Please choose a bank account.", message());
        bank.setSelection(2);
        submit.performClick();
        assertEquals("Please choose a deposit type.", message());
        type.setSelection(1);
        submit.performClick();
        assertEquals("Please enter an amount.", message());
        // The amount is read from the screen's credit field, not from the dialog, so typing there
        // takes effect on the next submit.
        type(deposit, R.id.deposit_credit_et, "150");
        submit.performClick();
        assertEquals("Please attach the receipt.", message());

        File receipt = new File(deposit.getCacheDir(), "receipt.png");
        Files.write(receipt.toPath(), photo());
        dialog.findViewById(R.id.alert_deposit_file).performClick();
        Intent picker = shadowOf(deposit).getNextStartedActivityForResult().intent;
        shadowOf(deposit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        // A picked file Uri is used in place: imageFile is that file itself, not a copy.
        assertEquals(receipt, deposit.imageFile);

        submit.performClick();
        assertEquals("Your deposit has been received.", message());
        assertFalse(dialog.isShowing());
        // After a success the log reloads, and its entry names the bank and type the server looked
        // up from the chosen ids.
        waitFor(() -> deposit.depositLogs.size() == 1);
        assertEquals(View.GONE, deposit.noResultText.getVisibility());
        assertTrue(deposit.logAdapter.getItem(0).toString().contains("CIMB Bank / Online Transfer"));
    }

    @Test
    public void cameraReceiptIsCopiedScaledAndShown() throws IOException {
        DepositActivity deposit = open(DepositActivity.class);
        Dialog dialog = credit(deposit, R.id.deposit_credit_et, "80", R.id.deposit_credit_btn, R.id.alert_deposit_submit);
        dialog.findViewById(R.id.alert_deposit_camera).performClick();
        Intent camera = shadowOf(deposit).getNextStartedActivityForResult().intent;
        // The camera writes to cameraUri instead of returning data, so the image bytes are
        // registered there before the result arrives with no Intent.
        shadowOf(deposit.getContentResolver()).registerInputStream(deposit.cameraUri, new ByteArrayInputStream(photo()));
        shadowOf(deposit).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> deposit.imageFile != null);
        // The camera picture is copied to receipt.jpg in the external files folder before it is
        // shown.
        assertEquals(new File(deposit.getExternalFilesDir(null), "receipt.jpg"), deposit.imageFile);
        assertTrue(deposit.imageFile.length() > 0);
        assertNotNull(((ImageView) dialog.findViewById(R.id.alert_deposit_imageview)).getDrawable());

        dialog.findViewById(R.id.alert_deposit_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and drops the attached image, so the next dialog starts without
        // a receipt.
        assertTrue(deposit.hasNoImage());
    }

    /** A gallery whose every row is the photo at {@link #photo}, with a media orientation of 0. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override public boolean onCreate() { return true; }
        /**
         * The Uri, selection and order are ignored, so any id or document path yields the same
         * single row.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(columns);
            // addRow needs as many values as there are columns, so this works only when the caller
            // asks for two columns, read as path then orientation; any other count makes
            // MatrixCursor throw IllegalArgumentException.
            row.addRow(new Object[] {photo.getPath(), 0});
            return row;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void galleryPhotoTurnedByExifIsCopiedUprightAndKept() throws IOException {
        DepositActivity deposit = open(DepositActivity.class);
        Dialog dialog = credit(deposit, R.id.deposit_credit_et, "80", R.id.deposit_credit_btn, R.id.alert_deposit_submit);
        Gallery.photo = new File(deposit.getCacheDir(), "turned.jpg");
        // The JPEG is stored 400 by 300, and its EXIF tag says it must be turned 90 degrees to
        // display upright.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo);
        ExifInterface exif = new ExifInterface(Gallery.photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The source bytes are kept to prove later that the picked file is never rewritten.
        byte[] original = Files.readAllBytes(Gallery.photo.toPath());
        Robolectric.setupContentProvider(Gallery.class, "gallery");

        // A plain media Uri, then a document whose id has no type before a colon.
        for (String picked : new String[] {"content://gallery/1", "content://gallery/document/1"}) {
            shadowOf(deposit.getContentResolver()).registerInputStreamSupplier(Uri.parse(picked), () -> new ByteArrayInputStream(original));
            dialog.findViewById(R.id.alert_deposit_file).performClick();
            Intent picker = shadowOf(deposit).getNextStartedActivityForResult().intent;
            shadowOf(deposit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            assertEquals(new File(deposit.getExternalFilesDir(null), "receipt.jpg"), deposit.imageFile);
            assertTrue(deposit.imageFile.length() > 0);
            // A quarter turn swaps the sides of the 400 by 300 picture, so an upright copy is 300
            // wide; an unturned copy would be 400.
            assertEquals(300, deposit.imageBitmap.getWidth());
            assertArrayEquals(original, Files.readAllBytes(Gallery.photo.toPath()));
        }
    }

    @Test
    public void datesAndTimesArePickedIntoTheirFormats() {
        DepositActivity deposit = open(DepositActivity.class);
        Dialog dialog = credit(deposit, R.id.deposit_credit_et, "80", R.id.deposit_credit_btn, R.id.alert_deposit_submit);
        TextView date = dialog.findViewById(R.id.alert_deposit_date);
        date.performClick();
        // DatePicker months count from 0, so month 0 is January and the field shows 2026-01-05.
        deposit.datePicker.getDatePicker().updateDate(2026, 0, 5);
        deposit.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-05", date.getText().toString());

        TextView time = dialog.findViewById(R.id.alert_deposit_time);
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time field appends 00 seconds, giving 21:07:00 for hour 21, minute 7.
        assertEquals("21:07:00", time.getText().toString());
    }

    @Test
    public void pullingTheDepositLogReloadsIt() throws Exception {
        DepositActivity deposit = open(DepositActivity.class);
        waitFor(() -> deposit.logList.getAdapter() != null);
        // NO_WRAP keeps line breaks out of the Base64 text, because the server's basic decoder
        // rejects any character outside the Base64 alphabet.
        String receipt = android.util.Base64.encodeToString(photo(), android.util.Base64.NO_WRAP);
        // Posting straight to the server records a deposit that the screen has not loaded yet, so
        // only a reload can bring it into the list.
        on9888.app.on9888.tasks.ServerTask.post(deposit, "deposit", "game", "Live Table", "bank", "1",
                "type", "2", "amount", "30", "date", "2026-12-01 10:00:00", "receipt", receipt);
        pull((SwipeRefreshLayout) deposit.findViewById(R.id.deposit_swipe_to_refresh));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> deposit.depositLogs.size() == 1);
    }

    @Test
    public void withdrawalIsRefusedUntilCompleteThenLoggedAndPrefillsTheNext() {
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> withdraw.logListView.getAdapter() != null);
        assertEquals(View.VISIBLE, withdraw.noResultLabel.getVisibility());

        Dialog dialog = credit(withdraw, R.id.withdraw_credit_et, "", R.id.withdraw_credit_btn, R.id.alert_withdrawal_submit);
        Spinner type = dialog.findViewById(R.id.alert_withdrawal_bank);
        assertEquals(5, type.getCount());
        View submit = dialog.findViewById(R.id.alert_withdrawal_submit);
        // The withdrawal dialog checks bank first, then account number and holder, then amount.
        submit.performClick();
        assertEquals("Please choose a bank account.", message());
        type.setSelection(2);
        submit.performClick();
        assertEquals("Please enter the account number and holder.", message());
        type(dialog.findViewById(R.id.alert_withdrawal_banknum), "8001 1111 2222");
        type(dialog.findViewById(R.id.alert_withdrawal_bankholder), "Ali Bin Abu");
        submit.performClick();
        assertEquals("Please enter an amount.", message());
        type(withdraw, R.id.withdraw_credit_et, "50");
        submit.performClick();
        assertEquals("Your withdrawal has been requested.", message());
        assertFalse(dialog.isShowing());
        waitFor(() -> withdraw.withdrawLogs.size() == 1);
        assertEquals(View.GONE, withdraw.noResultLabel.getVisibility());
        assertEquals("", withdraw.creditField.getText().toString());

        Dialog next = credit(withdraw, R.id.withdraw_credit_et, "20", R.id.withdraw_credit_btn, R.id.alert_withdrawal_submit);
        // The next dialog is pre-filled with the bank and holder from the last request, so a
        // repeat withdrawal needs only an amount.
        assertEquals("CIMB Bank", ((Spinner) next.findViewById(R.id.alert_withdrawal_bank)).getSelectedItem());
        assertEquals("Ali Bin Abu", ((TextView) next.findViewById(R.id.alert_withdrawal_bankholder)).getText().toString());
        next.findViewById(R.id.alert_withdrawal_cancel).performClick();
        assertFalse(next.isShowing());
    }

    @Test
    public void pullingTheWithdrawalLogReloadsIt() throws Exception {
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> withdraw.logListView.getAdapter() != null);
        on9888.app.on9888.tasks.ServerTask.post(withdraw, "withdraw", "game", "Live Table", "type", "1",
                "account_no", "5140", "account_name", "Ali", "amount", "10");
        pull(withdraw.refreshLayout);
        waitFor(() -> withdraw.withdrawLogs.size() == 1);
        assertFalse(withdraw.refreshLayout.isRefreshing());
    }
}
