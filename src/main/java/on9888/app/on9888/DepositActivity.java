/*
 * Runs the deposit screen. It shows a swipe-to-refresh log of past deposits that DepositFetchTask
 * loads. The credit button first rebuilds the bank and type choices through DepositSetupTask, then
 * a dialog collects bank, type, date, time and an optional receipt image. The receipt comes from a
 * content picker or the camera: onActivityResult turns a picked Uri into a file path and a preview
 * bitmap, and camera results go to CamBitmapCopy. The fields imageFile, imageBitmap, imagePath and
 * cameraUri hold the receipt state across the dialog and these callbacks. If a runtime permission
 * is missing, the flow asks with code 12 or 13, and onRequestPermissionsResult restarts the
 * matching flow once it is granted.
 */
package on9888.app.on9888;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import on9888.app.on9888.adapters.DepositLogAdapter;
import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.tasks.DepositTask;
import on9888.app.on9888.helpers.ActivityHelper;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.models.DepositInfoModels;

public class DepositActivity extends android.support.v7.app.AppCompatActivity {

    ActivityHelper helper;
    private Spinner languageSpinner;
    private LanguageAdapter languageAdapter;
    /**
     * Starts empty, so the dialog's account field shows a blank name when the launching intent has
     * no "username" extra.
     */
    private String username = "";

    TextView noResultText;
    ListView logList;
    /**
     * Created empty in onCreate as the row source for the deposit log.
     */
    ArrayList<DepositInfoModels> depositLogs;
    DepositLogAdapter logAdapter;
    EditText amountEdit;
    Button creditButton;

    DatePickerDialog datePicker;
    /**
     * Patterns "yyyy-MM-dd" and "HH:mm:ss" use the configuration locale read in onCreate. A
     * quarter past two in the afternoon, for example, renders as "14:15:00" in the time field.
     */
    SimpleDateFormat dateFormat, timeFormat;

    ProgressDialog progressDialog;

    Context context = this;
    /**
     * showDepositDialog binds these to the bank and type spinners, so they must be set before the
     * dialog opens.
     */
    ArrayAdapter<String> bankAdapter, typeAdapter;
    /**
     * The swipe handler reloads only while this is true and sets it back to true after every
     * swipe.
     */
    boolean refreshing = true;

    SwipeRefreshLayout refreshLayout;

    /**
     * Each map goes from a spinner label to its id. The placeholder label maps to "0".
     */
    HashMap<String,String> bankMap, typeMap;
    /**
     * Labels in spinner order, with the placeholder always at index 0 after initSpinnerData.
     */
    ArrayList<String> bankList, typeList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        PrefsHelper.defaultLocale(this);

        // The name is copied only when the extra is present. Otherwise username keeps its empty
        // default.
        if(getIntent().getExtras().containsKey("username"))
        {
            username = getIntent().getExtras().getString("username");
        }

        amountEdit = (EditText)findViewById(R.id.deposit_credit_et);
        creditButton = (Button) findViewById(R.id.deposit_credit_btn);

        logList = (ListView)findViewById(R.id.deposit_log_lv);
        depositLogs = new ArrayList<>();
        noResultText = (TextView)findViewById(R.id.deposit_log_no_result_tv);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", this.getResources().getConfiguration().locale);
        timeFormat = new SimpleDateFormat("HH:mm:ss", this.getResources().getConfiguration().locale);

        initLanguageSpinner();

        // When CountryConfig reports code "510", the bundled font is applied to the two labels,
        // the amount field, the credit button and the empty-result text.
        if(CountryConfig.getCountryCode().equals("510")) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");

            TextView topUp = (TextView)findViewById(R.id.deposit_label_tv);
            TextView autoTransfer = (TextView)findViewById(R.id.deposit_label_1_tv);

            topUp.setTypeface(typeface);
            autoTransfer.setTypeface(typeface);

            amountEdit.setTypeface(typeface);
            creditButton.setTypeface(typeface);
            noResultText.setTypeface(typeface);
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.deposit_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The same country code also swaps in a custom back arrow for the toolbar.
        if(CountryConfig.getCountryCode().equals("510"))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen launched it.
                finish();
            }
        });


        // The credit button opens the deposit dialog once the spinners' data is loaded.
        creditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSpinnerData();
            }
        });

        // The first load passes refresh=false, while swipe reloads pass true, so the fetch task
        // can tell the two apart.
        fetchDeposits(false);

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.deposit_swipe_to_refresh);

        // All three colours are the same resource, so the spinner shows a single colour.
        refreshLayout.setColorSchemeResources(R.color.depositActionBar, R.color.depositActionBar, R.color.depositActionBar);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload is scheduled 1.5 seconds later, but setRefreshing(false) below runs
                // at once, so the indicator hides before the new data arrives.
                if (refreshing) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchDeposits(true);
                        }
                    }, 1500);
                }

                refreshLayout.setRefreshing(false);
                // Reset after each swipe so the next swipe also triggers a reload.
                refreshing = true;
            }
        });

        FabHelper.setup(this, R.id.fab);
    }

    /**
     * Rebuilds all four collections on every tap, so repeated taps never stack duplicate entries.
     * Each list is seeded with its placeholder at index 0, mapped to id "0", before
     * DepositSetupTask runs with this activity and its context.
     */
    final void initSpinnerData()
    {
        bankMap = new HashMap<>();
        typeMap = new HashMap<>();
        bankList = new ArrayList<>();
        typeList = new ArrayList<>();

        bankMap.put("-- Bank Account --", "0");
        bankList.add("-- Bank Account --");

        typeMap.put("-- Type --", "0");
        typeList.add("-- Type --");

        new DepositSetupTask(this, context).execute();
    }

    /**
     * The game name comes from the "server" preference and the log type is fixed to "deposit". The
     * refresh flag is passed to DepositFetchTask unchanged.
     */
    final void fetchDeposits(boolean refresh)
    {
        DepositTask task = new DepositFetchTask(this, this, refresh);

        task.setGameName(PrefsHelper.getString("server"));
        task.setLogType("deposit");
        task.execute();
    }

    /**
     * Media-store entry created just before the camera launches. The camera writes its photo
     * there. This field is cleared by Cancel or by cancelling the dialog, but not when the dialog
     * opens.
     */
    Uri cameraUri;
    private String imagePath;

    /**
     * The receipt file picked for this dialog. When it is null, hasNoImage reports that no receipt
     * is set.
     */
    File imageFile = null;
    /**
     * Preview view of the dialog currently open. It is reassigned each time showDepositDialog
     * runs.
     */
    ImageView imageView;
    Bitmap imageBitmap;

    /**
     * Clears earlier receipt state so every new dialog starts without an image. It then builds a
     * title-less dialog, wires the spinners, buttons and listeners, and fills in the current date
     * and time, the account name, the server name and the amount.
     */
    final void showDepositDialog()
    {
        imageFile = null;
        imageBitmap = null;
        imagePath = null;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_deposit);

        TextView account = (TextView) dialog.findViewById(R.id.alert_deposit_account);
        TextView amount = (TextView) dialog.findViewById(R.id.alert_deposit_amount);
        TextView gameName = (TextView)dialog.findViewById(R.id.alert_deposit_game_name);

        Spinner bank = (Spinner)dialog.findViewById(R.id.alert_deposit_bank);
        Spinner type = (Spinner)dialog.findViewById(R.id.alert_deposit_type);

        Button file = (Button)dialog.findViewById(R.id.alert_deposit_file);
        Button camera = (Button)dialog.findViewById(R.id.alert_deposit_camera);
        imageView = (ImageView)dialog.findViewById(R.id.alert_deposit_imageview);

        TextView date = (TextView)dialog.findViewById(R.id.alert_deposit_date);
        TextView time = (TextView)dialog.findViewById(R.id.alert_deposit_time);

        Button submit = (Button)dialog.findViewById(R.id.alert_deposit_submit);
        Button cancel = (Button)dialog.findViewById(R.id.alert_deposit_cancel);

        // Tints the spinner backgrounds gray. SRC_ATOP keeps the drawable's shape and replaces its
        // colour.
        bank.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
        type.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);

        bank.setAdapter(bankAdapter);
        type.setAdapter(typeAdapter);

        bindFileButton(file);
        bindCameraButton(camera);

        // A single Calendar snapshot feeds both fields, so the date and time shown belong to the
        // same instant.
        Calendar calendar = Calendar.getInstance();

        date.setText(dateFormat.format(calendar.getTime()));
        time.setText(timeFormat.format(calendar.getTime()));

        // Each listener gets the TextView it should rewrite once the user picks a new value.
        date.setOnClickListener(new DepositDateClickListener(this, date));

        time.setOnClickListener(new DepositTimeClickListener(this, time));

        // Cancel also clears cameraUri, which the dialog's opening step leaves untouched.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePath = null;
                imageFile = null;
                cameraUri = null;
                imageBitmap = null;
                dialog.dismiss();
            }
        });

        // The submit listener receives the spinners, the date and time views and the dialog
        // itself.
        submit.setOnClickListener(new DepositSubmitClickListener(this, bank, type, date, time, dialog));

        account.setText(username);
        gameName.setText(PrefsHelper.getString("server"));
        // The amount is copied as text when the dialog opens. Later edits to the main screen's
        // field do not reach an open dialog.
        amount.setText(amountEdit.getText().toString());

        // dismiss() from the Cancel button does not fire this listener. Back-press and
        // outside-touch cancels need their own reset of the same four fields.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cameraUri = null;
                imagePath = null;
                imageFile = null;
                imageBitmap = null;
            }
        });


        dialog.show();
    }

    /**
     * binding the file button with specific task of on click / tap.
     * @param fileButton - a file button
     * */

    private void bindFileButton(Button fileButton) {

        fileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On API 23 and later, the picker opens only if storage write permission is
                // already granted. Otherwise code 13 is requested and onRequestPermissionsResult
                // opens the picker after a grant. Earlier versions grant permissions at install,
                // so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                    int writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        startActivityForResult(intent, REQUEST_SELECT_IMAGE_GAL);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    startActivityForResult(intent, REQUEST_SELECT_IMAGE_GAL);
                }

            }
        });


    }

    /**
     * binding the camera button with specific task of on click / tap.
     * @param cameraButton - the camera button
     * */
    private void bindCameraButton(Button cameraButton) {

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the file button, using code 12 and the camera permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);

                    String[] requiredPermission = {Manifest.permission.CAMERA};

                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(requiredPermission, 12);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "asd");

                        // An empty media-store row is inserted first, and its Uri is passed as
                        // EXTRA_OUTPUT, so the camera app saves the full-size photo there.
                        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, REQUEST_SELECT_IMAGE_CAM);

                        // Every activity that can handle the capture intent gets read and write
                        // access to cameraUri, so the camera app that runs can write the photo.
                        final List<ResolveInfo> cameraIntentList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                        for (ResolveInfo info : cameraIntentList) {
                            String cameraPackageName = info.activityInfo.packageName;
                            grantUriPermission(cameraPackageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                    }
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "asd");

                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, REQUEST_SELECT_IMAGE_CAM);

                    final List<ResolveInfo> cameraIntentList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo info : cameraIntentList) {
                        String cameraPackageName = info.activityInfo.packageName;
                        grantUriPermission(cameraPackageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                }

            }
        });


    }

    /**
     * checks whether an image file has been chosen yet
     * @return - true if no image file is set, false otherwise
     * */
    final boolean hasNoImage()
    {
        return (imageFile == null);
    }

    /**
     * Makes a smaller JPEG copy of a file in the app's external files directory under the given
     * name. One pass reads only the image bounds, a second decodes with the chosen sample size,
     * and the result is written at quality 100. Any exception along the way makes it return null.
     */
    public File scaleAndSaveImage(File original, String name)
    {
        Bitmap bitmap;

        File scaledImageFile = null;


        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;

            FileInputStream fis;

            try {
                fis = new FileInputStream(original);
            } catch (FileNotFoundException e) {
                fis = new FileInputStream("file://"+original);
            }

            BitmapFactory.decodeStream(fis, null, options);

            fis.close();

            // The sample scale doubles while halving at the next scale still leaves both sides at
            // 90 px or more. For 1600x1200: scale 1 gives 800x600, then 2 gives 400x300, then 4
            // gives 200x150, then 8 gives 100x75, which stops the loop, so the image decodes at
            // 1/8 to 200x150.
            int scale = 1;

            while(true)
            {
                if ((options.outWidth / scale / 2) < 90
                        || (options.outHeight / scale / 2) < 90)
                    break;
                scale *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;

            // The stream is reopened because the bounds pass has already consumed the first one.
            fis = new FileInputStream(original);
            bitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
            fis.close();

            scaledImageFile= new File(getExternalFilesDir(null).getAbsolutePath(), name);

            FileOutputStream outputStream = new FileOutputStream(scaledImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception ex){
            scaledImageFile = null;
        }

        return scaledImageFile;
    }

    // Handles the image picked from the gallery and the photo taken with the camera.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Permission codes 12 (camera) and 13 (storage) are routed back through
        // onRequestPermissionsResult.
        if(requestCode == REQUEST_SELECT_IMAGE_GAL) {
            // data is null when the picker closes without a choice. The resulting
            // NullPointerException is caught below and logged.
            try {
                Uri selectedImage = data.getData();
                String picturePath = null;

                // Before M, the picked Uri itself is queried, and the DATA column of its first row
                // is taken as the path.
                if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M)
                {
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                }
                else
                {
                    try{
                        // On M and later, the document id has the form "type:id". Only the "image"
                        // type maps to the media table; for other types the query Uri stays null.
                        // An id with no type, like a Uri that is no document, falls back to its path.
                        String id = DocumentsContract.getDocumentId(selectedImage);

                        String[] split = id.split(":");

                        Uri contentUri = null;

                        if ("image".equals(split[0]))
                        {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        }

                        // The id part selects the media row. For an id of "image:42", for example,
                        // this queries _id=42 in the external images table. If the DATA column is
                        // absent, getColumnIndexOrThrow raises IllegalArgumentException, which the
                        // catch below turns into the Uri path.
                        picturePath = queryImagePath(DepositActivity.this, contentUri, "_id=?", new String[] {
                                split[1]
                        });

                    }catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex)
                    {
                        picturePath = selectedImage.getPath();
                    }
                }

                // new File(null) throws NullPointerException, so a lookup that found no path falls
                // back to the Uri's string form.
                try{
                    imageFile = new File(picturePath);
                }
                catch(NullPointerException ex)
                {
                    imageFile = new File(data.getData().toString());
                }

                // Null when the media store returns no row for this Uri. The branch below then
                // decodes and previews the image without any rotation checks.
                ImageInfo info =  readImageInfo(DepositActivity.this, data.getData());
                if(info != null)
                {
                    if(info.getOrientation() == 0)
                    {
                        // The rotated bitmap is written as a JPEG at quality 90 into the app's
                        // files directory, so imageFile then points at an upright copy and the
                        // photo itself is kept. Only the EXIF value 90 triggers this.
                        if(readExifRotation(info.getPath()) == 90)
                        {
                            try {

                                // Decoding through decodeSampledBitmap keeps the bitmap small
                                // enough to copy through a rotation Matrix.
                                Bitmap image = decodeSampledBitmap(data.getData());

                                Matrix rotate = new Matrix();
                                rotate.postRotate(90);

                                imageBitmap = Bitmap.createBitmap(image, 0, 0,
                                        image.getWidth(), image.getHeight(),
                                        rotate, true);

                                imageView.setImageBitmap(imageBitmap);

                                // The fixed name "receipt.jpg" means every rotated pick overwrites
                                // the previous copy. An existing file is deleted and recreated
                                // before writing.
                                imageFile = new File(getExternalFilesDir(null), "receipt.jpg");

                                if(!imageFile.exists())
                                {
                                    try {
                                        imageFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    imageFile.delete();
                                    try {
                                        imageFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                FileOutputStream out = new FileOutputStream(imageFile);
                                if (out != null) {
                                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                    out.close();
                                }
                            }catch (IOException io) {
                                io.printStackTrace();
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // If the EXIF rotation is anything other than 90, the image is shown
                            // unrotated as a 200x200 preview. imageBitmap keeps the sampled
                            // bitmap, and imageFile still points at the picked file.
                            try{
                                imageBitmap = decodeSampledBitmap(data.getData());
                                Bitmap scaled = Bitmap.createScaledBitmap(imageBitmap, 200, 200, true);

                                imageView.setImageBitmap(scaled);
                            }
                            catch (IOException io)
                            {
                                io.printStackTrace();
                            }
                        }
                    }
                    else if(info.getOrientation() == 90)
                    {
                        // When the media store itself reports 90 degrees, only the preview is
                        // rotated. imageFile keeps pointing at the picked file.
                        try{
                            Matrix rotate = new Matrix();
                            rotate.postRotate(90);
                            Bitmap image = decodeSampledBitmap(data.getData());

                            imageBitmap = Bitmap.createBitmap(image, 0, 0,
                                    image.getWidth(), image.getHeight(),
                                    rotate, true);

                            imageView.setImageBitmap(imageBitmap);
                        }
                        catch (IOException io)
                        {
                            io.printStackTrace();
                        }
                    }
                    else
                    {
                        // Any other reported orientation, such as 180 or 270, is previewed
                        // unrotated at 200x200.
                        try{
                            imageBitmap = decodeSampledBitmap(data.getData());
                            Bitmap scaled = Bitmap.createScaledBitmap(imageBitmap, 200, 200, true);
                            imageView.setImageBitmap(scaled);
                        }catch (IOException io)
                        {
                            io.printStackTrace();
                        }
                    }

                    Log.d("NotiRun", picturePath);
                }
                else
                {
                    // Without media-store info, the picked Uri is decoded directly and previewed
                    // at 200x200.
                    imageBitmap = decodeSampledBitmap(data.getData());
                    Bitmap scaled = Bitmap.createScaledBitmap(imageBitmap, 200, 200, true);

                    imageView.setImageBitmap(scaled);
                }
            }
            catch(NullPointerException e)
            {
                Log.d("NotiRun", "No images selected!");
            }
            catch(IOException e)
            {
                Log.d("NotiRun","No images selected!");
            }
        }
        if(requestCode == REQUEST_SELECT_IMAGE_CAM)
        {
            // Camera results go to CamBitmapCopy. No image data is read in this method for them.
            new CamBitmapCopy(this).execute();
        }
    }

    /**
     * These codes differ from the permission codes 12 and 13, so picker and camera results are
     * told apart here and permission answers go to onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECT_IMAGE_GAL = 888;
    private static final int REQUEST_SELECT_IMAGE_CAM = 999;

    /**
     * Reads the DATA path and the ORIENTATION degrees from the first row the Uri returns. It
     * returns null when the query gives no cursor or no rows.
     */
    public ImageInfo readImageInfo(Context context, Uri fileUri)
    {
        ImageInfo info = null;
        String columns[] = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(fileUri, columns, null, null, null);

        if(cursor != null && cursor.moveToFirst())
        {
            info = new ImageInfo(this);
            String imagePath = cursor.getString(cursor.getColumnIndex(columns[0]));
            int orientation = cursor.getInt(cursor.getColumnIndex(columns[1]));
            cursor.close();

            info.setOrientation(orientation);
            info.setPath(imagePath);
        }

        return info;
    }

    /**
     * Converts the EXIF orientation tag into degrees. NORMAL and UNDEFINED give 0, and the three
     * rotate tags give 90, 180 or 270. Any other tag value, such as a mirrored orientation, gives
     * 90. A read failure leaves the result at 0.
     */
    public int readExifRotation(String imagePath)
    {
        int rotation = 0;
        try {

            ExifInterface exif = new ExifInterface(imagePath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * this helper function is for getting the path of the given uri based on its absolute path on
     * the device
     * @param context - a context of the given activity where this function is called
     * @param uri - the uri of the given file
     * @param selection - the SQL selection commands
     * @param selectionArgs - the SQL selection arguments
     * @return - the image file path as a String object
     *
     * */
    private static String queryImagePath(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        String path = null;
        String column = MediaStore.Images.Media.DATA;

        String[] projection = {
                column
        };

        try{
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);

            // A null cursor or an empty result returns null. The finally block closes the cursor
            // on every exit, including these early returns.
            if(cursor == null)
            {
                return null;
            }

            if(!cursor.moveToFirst())
            {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(column);
            path = cursor.getString(columnIndex);

        }finally {
            if(cursor != null)
                cursor.close();
        }

        return path;
    }


    /**
     * Each request asks for one permission, so only the first result is checked. Code 12
     * relaunches the camera flow and code 13 relaunches the picker. A denial or an empty result
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if(requestCode ==12)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "asd");

                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                startActivityForResult(intent, REQUEST_SELECT_IMAGE_CAM);
            }
        }
        else if(requestCode == 13)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

                startActivityForResult(intent, REQUEST_SELECT_IMAGE_GAL);
            }
        }
    }

    /**
     * here, we have to scale the selected image first to avoid any runtime exception or error
     *
     * @return - a scaled bitmap for the given image source
     *
     * @throws IOException
     */

    public Bitmap decodeSampledBitmap(Uri selectedImgUri) throws IOException {
        Bitmap bitmap;

            ContentResolver res = getContentResolver();

            InputStream inputStream = res.openInputStream(selectedImgUri);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            boundsOptions.inDither = true;
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            inputStream.close();

            // outWidth and outHeight stay at -1 when the stream cannot be decoded as an image. The
            // method then returns null.
            if(boundsOptions.outWidth != -1 && boundsOptions.outHeight != -1){

                double targetSize = 0;

                if (boundsOptions.outHeight > boundsOptions.outWidth) {
                    targetSize = boundsOptions.outHeight;
                }else{
                    targetSize = boundsOptions.outWidth;
                }

                double sampleSize = 1.0d;


                int pixelMax = dpToPx(this, 600);
                if (targetSize > pixelMax) {
                    sampleSize = targetSize / pixelMax;
                }


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = toPowerOfTwo(sampleSize);
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // A fresh stream is opened because the bounds decode consumed the first one.
                inputStream = res.openInputStream(selectedImgUri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();

            }else{
                bitmap = null;
            }


        return bitmap;
    }

    /**
     * Rounds the sample size down to a power of two, at least 1.
     *
     * @param sampleSize - the ratio of the image size to the target size
     * @return integer value of sampling size
     *
     * */
    private static int toPowerOfTwo(double sampleSize) {
        // Floors the ratio and keeps only its highest set bit. For example, 5.9 becomes 5 and then
        // 4, and 3.33 becomes 2. A ratio below 1 floors to 0, which highestOneBit keeps as 0, so
        // the method returns 1.
        int result = Integer.highestOneBit((int) Math.floor(sampleSize));
        if (result == 0) return 1;
        return result;
    }


    /**
     * convert the density pixels ( dp ) based on the given activity into normal pixels ( px )
     *
     * @param activity - the context of the current activity
     * @param dp - the density pixels in int type
     * @return - the normal pixels ( px ) in int type
     *
     * */
    public static int dpToPx(Context activity, int dp) {
        // The result is truncated to an int. 600 dp at density 1.5, for example, gives 900 px.
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }

    /**
     * this is a helper method for setting up the language spinner.
     * */
    private void initLanguageSpinner() {

        // The adapter is built with a true flag, unlike the one-argument constructor used
        // elsewhere.
        languageSpinner = (Spinner)findViewById(R.id.spinner_language);
        languageAdapter = new LanguageAdapter(this, true);

        languageSpinner.setAdapter(languageAdapter);

        // Positions 0, 1 and 2 match English, Malay and Chinese. Any other default language leaves
        // the spinner at its initial selection.
        Locale locale = Locale.getDefault();
        if(locale.getLanguage().equals("en"))
        {
            languageSpinner.setSelection(0);
        }
        else if(locale.getLanguage().equals("ms"))
        {
            languageSpinner.setSelection(1);
        }
        else if(locale.getLanguage().equals("zh"))
        {
            languageSpinner.setSelection(2);
        }

        languageSpinner.setOnItemSelectedListener(new DepositLanguageListener(this));
    }
}
