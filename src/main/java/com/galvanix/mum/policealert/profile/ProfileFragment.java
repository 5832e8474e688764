/*
 * Lets a signed-in user view and edit a profile. It shows the mobile number, name and picture
 * cached in SessionPrefs, uploads a new name or a picture from the camera or gallery, and offers a
 * language switch and logout. Every edit builds a UserDetails into editProfilePojo and calls
 * addImgeanduser, which posts it and on success calls getImgeanduser to re-read the profile and
 * refresh both the view and SessionPrefs. Camera capture takes one of three routes chosen by SDK
 * level: two end in onActivityResult, and the one from TIRAMISU up ends in the launcher_for_camera
 * callback. An "Invalid Token" reply from either request opens a dialog that clears the session
 * and restarts at LoginRegisterActivity.
 */
package com.galvanix.mum.policealert.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.civilianreports.violation.TrafficViolationReportActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.MessageResponse;
import unnamed.ParamEncoder;
import unnamed.ProfileBinding;
import unnamed.SessionPrefs;
import unnamed.LocaleHelper;
import unnamed.UserDetails;
import unnamed.UserProfileResponse;

/**
 * Keeps picture-flow state (mCameraPicUri, profileImage, editProfilePojo) in fields because a
 * capture is started in one callback and finished in another.
 */
public class ProfileFragment extends Fragment {
    /**
     * Uri of the last gallery pick, taken from the result Intent in onActivityResult.
     */
    public Uri FilePathUri;
    /**
     * Request code for the gallery chooser; onActivityResult checks for 7 and treats every other
     * code with RESULT_OK as a camera result.
     */
    public int Image_Request_Code = 7;
    /**
     * Never assigned, so it keeps Java's default of 0. Captures started with it arrive in
     * onActivityResult with code 0, which differs from Image_Request_Code 7 and so reaches the
     * camera branch.
     */
    private static int REQUEST_IMAGE_CAPTURE;
    /**
     * Encoded form of the latest picture, produced by
     * TrafficViolationReportActivity.bitmapToString; it stays empty until a picture is chosen.
     */
    public String profileImage = "";
    private ProfileBinding binding;
    /**
     * Payload for the next upload. addImgeanduser reads it, so each caller assigns it right before
     * calling addImgeanduser.
     */
    public UserDetails editProfilePojo;

    /**
     * MediaStore row the camera writes into. It is set before a capture is launched above SDK 28
     * and read back when the result arrives, so it must not be replaced between launch and result.
     */
    private Uri mCameraPicUri;
    /**
     * Launchers that each ask for one runtime permission; their callbacks carry the TIRAMISU chain
     * from READ_MEDIA_IMAGES to CAMERA to openCamera.
     */
    private ActivityResultLauncher<String> request_permission_launcher_camera_access;
    private ActivityResultLauncher<String> request_permission_launcher_storage_images;
    /**
     * Assigned in onCreateView and used by the permission checks, which therefore work only once
     * the view exists.
     */
    private Context context;
    /**
     * Becomes true once CAMERA is granted through the TIRAMISU flow, after which showDialog skips
     * the permission chain and opens the camera directly. It is not saved, so a new fragment
     * instance starts at false.
     */
    public boolean is_camera_acces = false;
    public boolean is_storage_image = false;
    private int FLAG = 0;

    /**
     * Receives captures started by openCamera; unlike launches made with startActivityForResult,
     * these results never reach onActivityResult.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera;

    /**
     * All three launchers are registered here because AndroidX requires registerForActivityResult
     * to run before the fragment is created; registering later, for example in a click handler,
     * throws.
     */
    public ProfileFragment(){
        // A granted CAMERA request goes straight on to openCamera. A refusal only clears the flag,
        // so the user must tap the camera icon again to retry.
        request_permission_launcher_camera_access = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (result) -> {
            if (result) {
                this.is_camera_acces = true;
                openCamera();
            } else {
                this.is_camera_acces = false;
            }
        });
        // The storage answer is recorded but does not stop the chain: whether it was granted or
        // refused, CAMERA is asked for next.
        request_permission_launcher_storage_images = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (result) -> {
            this.is_storage_image = result;
            requestPermissionCameraAccess();
        });

        launcher_for_camera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled capture returns something other than RESULT_OK, which leaves the
                // current picture unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // Copy the captured picture into the app's pictures folder
                        try
                        {
                            // The copy goes to a fixed temp.png in the app's own external pictures
                            // folder and is overwritten on each capture, so the decode below
                            // always reads the latest shot.
                            File imageFile = new File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.png");
                            if (imageFile.exists()) {
                                imageFile.delete();
                                imageFile.createNewFile();
                            }
                            InputStream inputStream = null;
                            // Reads the MediaStore row the camera app wrote. If the copy fails,
                            // decodeFile below yields null and the resulting exception is caught
                            // by the outer catch, so nothing is shown or uploaded.
                            inputStream = requireActivity().getContentResolver().openInputStream(mCameraPicUri);
                            try {
                                FileOutputStream outputStream = new FileOutputStream(imageFile);
                                if (inputStream != null) {
                                    // FileUtils.copy exists only from SDK 29 (Q), so older
                                    // releases copy by hand in 1024-byte chunks until read returns
                                    // no more bytes.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                                        int bytesRead;
                                        byte[] buf = new byte[1024];
                                        while ((bytesRead = inputStream.read(buf)) > 0) {
                                            outputStream.write(buf, 0, bytesRead);
                                        }
                                    }else{
                                        FileUtils.copy(inputStream, outputStream);
                                    }
                                    inputStream.close();
                                }
                                outputStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        File imgFile = new  File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.png");
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        // Shrinks each side to 40 percent before Utility.scaleBitmapDown. The int
                        // cast truncates, so a 4000 x 3001 shot becomes 1600 x 1200 (3001 * 0.4 =
                        // 1200.4).
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.4), (int) (bitmap.getHeight()*0.4), true);
                        Bitmap resizedBitmap = Utility.scaleBitmapDown(scaledBitmap);
                        if(result.getResultCode() == Activity.RESULT_OK) {
                            binding.profileImageView.setImageBitmap(resizedBitmap);
                            // The encoded string, not the bitmap, is what is sent to the server.
                            profileImage = TrafficViolationReportActivity.bitmapToString(resizedBitmap);
                            // Image upload: the name slot is left empty while "jpg" and the
                            // encoded picture fill the next two slots, alongside the stored mobile
                            // number, current language and access token.
                            editProfilePojo = new UserDetails(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())), "","jpg", profileImage,LocaleHelper.getLanguage(getContext()), SessionPrefs.getAccessToken(requireActivity()));
                            addImgeanduser(); }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * Posts editProfilePojo as JSON in the single form field userDetails to UPDATE_PROFILE_URL. A
     * reply whose message equals "Invalid Token", ignoring case, opens the session-expired dialog.
     * Any other message is toasted and followed by getImgeanduser, so the screen shows what the
     * server stored. A reply that fails to parse or has no message only closes the progress
     * dialog.
     */
    private void addImgeanduser() {
        ProgressDialog progressDialog = Utility.showTimedProgressDialog(getActivity());

        RequestParams params = new RequestParams();
        String userDetails = Utility.toJson(editProfilePojo);
        params.put("userDetails", userDetails);

        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms, that is 60 seconds, before the request gives up and onFailure runs.
        client.setTimeout(60000);
        client.post(ApiUrls.UPDATE_PROFILE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                // Network errors and non-success statuses land here, and the status code is passed
                // on for the error message.
                Utility.showConnectionError(getActivity(), progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    progressDialog.dismiss();
                    MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);
                    if (response != null && response.getMessage() != null) {
                        String message = response.getMessage();
                        if (message.equalsIgnoreCase("Invalid Token")) {
                            logOutMsgDialogForSessionExpired();
                        } else {
                            // Re-reads the profile so the name text, picture and SessionPrefs
                            // reflect the accepted change.
                            getImgeanduser();
                            Utility.showToast(getActivity(), response.getMessage());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // If anything in the try throws, the reply is parsed again only so that an
                    // "Invalid Token" message is still honoured; other failures are just logged.
                    MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);
                    if (response != null && response.getMessage() != null) {
                        String message = response.getMessage();
                        if (message.equalsIgnoreCase("Invalid Token")) {
                            logOutMsgDialogForSessionExpired();
                        }
                    }
                }
                // Also closes the dialog on the catch path.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Posts the mobile number, language and access token, each passed through ParamEncoder.encode,
     * to GET_USER_PROFILE and applies the reply. "Invalid Token" opens
     * logOutDialogForSessionExpired; status true updates the name text, SessionPrefs and picture;
     * status false shows the placeholder name and toasts the server message. A reply without a
     * message changes nothing.
     */
    private void getImgeanduser() {
        ProgressDialog progressDialog = Utility.showTimedProgressDialog(getActivity());

        RequestParams params = new RequestParams();
        params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext()))));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getContext())));
        params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(requireActivity())));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(ApiUrls.GET_USER_PROFILE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Utility.showConnectionError(getActivity(), progressDialog,statusCode);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    progressDialog.dismiss();
                    UserProfileResponse userProfileResponse = Utility.fromJson(responseString, UserProfileResponse.class);
                    if (userProfileResponse != null && userProfileResponse.getMessage() != null) {
                        String message = userProfileResponse.getMessage();
                        if (message.equalsIgnoreCase("Invalid Token")) {
                            logOutDialogForSessionExpired();
                        } else if (userProfileResponse.getStatus()) {
                            // A blank or missing user name shows the add_username prompt in its
                            // place, and enterNameDialog later refuses that prompt text as a name.
                            if (!Utility.defaultIfBlank(userProfileResponse.getUserName(),"").equals("")){
                                binding.nameText.setText(userProfileResponse.getUserName());
                            } else {
                                binding.nameText.setText(getActivity().getString(R.string.add_username));
                            }
                            // Values are stored as returned, even when blank, so onViewCreated
                            // shows the same values on the next visit without a request.
                            SessionPrefs.setUserName(getActivity(),userProfileResponse.getUserName());
                            SessionPrefs.setUserImage(getActivity(),userProfileResponse.getImage());
                            // A blank image value is passed as "", which lets loadImage fall back
                            // to the profile_back drawable.
                            Utility.loadImage(getContext(), Utility.defaultIfBlank(userProfileResponse.getImage(), ""), binding.profileImageView, R.drawable.profile_back);
                        } else {
                            binding.nameText.setText(getActivity().getString(R.string.add_username));
                            String errorMsg = userProfileResponse.getMessage();
                            Utility.showToast(getActivity(), errorMsg);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    UserProfileResponse userProfileResponse = Utility.fromJson(responseString, UserProfileResponse.class);
                    if (userProfileResponse != null && userProfileResponse.getMessage() != null) {
                        String message = userProfileResponse.getMessage();
                        if (message.equalsIgnoreCase("Invalid Token")) {
                            logOutDialogForSessionExpired();
                        }
                    }
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The authority is the package name plus ".provider". FileProvider throws
     * IllegalArgumentException unless a provider with that authority is declared for the app.
     */
    public static Uri getOutputMediaFileUri(Context context,File file){
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
    /**
     * Reads the DATA column of the first row for contentUri. The cursor is closed in finally, so
     * it is released even when getColumnIndexOrThrow throws because the column is missing.
     */
    private String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,
                    proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Asks for CAMERA and both external-storage permissions at once through Dexter. The capture is
     * launched only when all three are granted, using the same SDK 28 split as showDialog, so the
     * result reaches onActivityResult with REQUEST_IMAGE_CAPTURE.
     */
    private void requestCameraPermission(int index, final int flag) {
        Dexter.withActivity(requireActivity())
                .withPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            // Above SDK 28 (P) the camera writes into a new MediaStore row kept in
                            // mCameraPicUri, which setCameraImageAndroidQ reads. At or below it
                            // the camera writes temp.jpg at the storage root, which setCameraImage
                            // reads.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "temp");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                mCameraPicUri = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,mCameraPicUri);
                                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                            }else{
                                // Same file name and location that setCameraImage decodes;
                                // changing one requires changing the other.
                                File imageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                // From SDK 23 (M) the file is exposed through the FileProvider
                                // content Uri; older releases get a plain file Uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(requireActivity(),imageFile));
                                else
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

                                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                            }

                        } else {
                            // The app cannot ask again for permanently denied permissions, so the
                            // user is sent toward system settings. Otherwise a toast is shown, and
                            // a later tap asks again.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showPermissionsAlert();
                            } else {
                                Toast.makeText(requireActivity(), getString(R.string.permission_denied_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing an explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Called from the storage launcher callback and from requestPermissionStorageImages. It uses
     * the context field, so onCreateView must have run.
     */
    private void requestPermissionCameraAccess() {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            this.is_camera_acces = true;
            openCamera();
        }else{
            request_permission_launcher_camera_access.launch(Manifest.permission.CAMERA);
        }

    }
    /**
     * Rotates the whole bitmap and returns a new one. createBitmap sizes the result to the rotated
     * bounds, so a 90 or 270 degree turn swaps width and height: 800 x 600 becomes 600 x 800.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Finishes a capture at or below SDK 28. It decodes temp.jpg from the storage root, downsizes
     * it, inserts it into the MediaStore through Utility, moves that MediaStore file into the
     * MTPImages folder under a timestamped name, then shows and uploads the picture. Any failure
     * is logged and the picture stays unchanged.
     */
    private void setCameraImage(){
        FLAG = 1;
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            // Created before the move, because File.renameTo fails when the target folder is
            // missing.
            File dir = new File(sdCard, "MTPImages");
            if (!dir.exists())
                dir.mkdirs();

            // temp.jpg at the storage root, written by the camera launch at or below SDK 28.
            File pic = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Bitmap bitmap = BitmapFactory.decodeFile(pic.getAbsolutePath());
            Bitmap resizedBitmap = Utility.scaleBitmapDown(bitmap);

            Uri tempUri = Utility.insertImageToMediaStore(requireActivity(),resizedBitmap);
            // Resolves the on-disk path of the new MediaStore entry through its DATA column so the
            // file can be moved.
            String finalFile = getRealPathFromURI(requireActivity(),tempUri);
            // The pattern gives 14 digits (year, month, day, hour, minute, second), so two
            // captures within the same second would get the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = dateFormat.format(new Date());
            String filePath = "MTP_" + dateString + ".jpg";
            String mCurrentPhotoPath = Environment.getExternalStorageDirectory() + "/MTPImages/" + filePath;

            // renameTo returns false instead of throwing, and the display and upload below go
            // ahead whether or not the move succeeded.
            new File(finalFile).renameTo(new File(mCurrentPhotoPath));
            binding.profileImageView.setImageBitmap(resizedBitmap);
            profileImage = TrafficViolationReportActivity.bitmapToString(resizedBitmap);
            editProfilePojo = new UserDetails(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())), "","jpg", profileImage,LocaleHelper.getLanguage(getContext()), SessionPrefs.getAccessToken(requireActivity()));
            addImgeanduser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes a capture above SDK 28 that was started with startActivityForResult. It copies the
     * MediaStore row in mCameraPicUri to temp.png in the app's pictures folder, decodes and
     * downsizes it, corrects the rotation from the copy's EXIF data and uploads the result. Any
     * exception, including a failed decode, is logged and nothing is uploaded.
     */
    private void setCameraImageAndroidQ(){
        FLAG = 1;
        try {

            try {
                File imageFile = new File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.png");
                if (imageFile.exists()) {
                    imageFile.delete();
                    imageFile.createNewFile();
                }
                InputStream inputStream = null;
                try {
                    // mCameraPicUri must still hold the row created when this capture was
                    // launched.
                    inputStream = requireActivity().getContentResolver().openInputStream(mCameraPicUri);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    if (inputStream != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            int bytesRead;
                            byte[] buf = new byte[1024];
                            while ((bytesRead = inputStream.read(buf)) > 0) {
                                outputStream.write(buf, 0, bytesRead);
                            }
                        }else{
                            FileUtils.copy(inputStream, outputStream);
                        }
                        inputStream.close();
                    }
                    outputStream.close();
                } catch ( FileNotFoundException e ) {
                    e.printStackTrace();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reopened by path after the copy. If the copy failed, decodeFile returns null and
            // getWidth below throws, which ends in the outer catch.
            File imgFile = new  File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.png");
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            // Same 40 percent pre-shrink as the launcher callback: 3000 x 4000 becomes 1200 x 1600
            // before scaleBitmapDown.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.4), (int) (bitmap.getHeight()*0.4), true);
            Bitmap resizedBitmap = Utility.scaleBitmapDown(scaledBitmap);
            // The view receives the bitmap before the EXIF correction below, while the upload uses
            // the corrected version.
            binding.profileImageView.setImageBitmap(resizedBitmap);
            profileImage = TrafficViolationReportActivity.bitmapToString(resizedBitmap);
            // EXIF is read from the copied file, so a file without an orientation tag yields
            // ORIENTATION_UNDEFINED and is not rotated.
            ExifInterface ei = new ExifInterface(imgFile.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Undo the camera's rotation before uploading
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    resizedBitmap = rotateImage(resizedBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    resizedBitmap = rotateImage(resizedBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    resizedBitmap = rotateImage(resizedBitmap, 270);
                    break;
                // Mirrored orientations and UNDEFINED also land here and leave the bitmap as
                // decoded.
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }

            // Encoded again because rotateImage returns a new bitmap, while the string set above
            // holds the unrotated picture.
            profileImage = TrafficViolationReportActivity.bitmapToString(resizedBitmap);

            editProfilePojo = new UserDetails(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())), "","jpg", profileImage,LocaleHelper.getLanguage(getContext()), SessionPrefs.getAccessToken(requireActivity()));
            addImgeanduser();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a two-choice language dialog with the current language's radio button checked. Picking
     * either option calls updateViews, which applies the choice and recreates the activity.
     */
    private void showBottomSheetDialog() {
        try {
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.change_lang_dilog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView messegeTitle = (TextView) dialog.findViewById(R.id.msg_title1);
            ImageView close = (ImageView) dialog.findViewById(R.id.img_close);
            RadioButton radioButtonEng = (RadioButton) dialog.findViewById(R.id.radioEng);
            RadioButton radioButtonMar = (RadioButton) dialog.findViewById(R.id.radioMar);

            // Only "en" checks the English button; any other stored code checks radioMar.
            String currentLang=LocaleHelper.getLanguage(requireActivity());
            if (currentLang.equalsIgnoreCase("en")){
                radioButtonEng.setChecked(true);
            }else{
                radioButtonMar.setChecked(true);
            }
            radioButtonEng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateViews("en",dialog);
                }
            });

            radioButtonMar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateViews("mr",dialog);
                }
            });

            String title = getActivity().getString(R.string.choose_lang);
            messegeTitle.setText(title);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // The dialog is shown only when the fragment's context is an Activity that is neither
            // finishing nor destroyed; in every other case it is never displayed.
            if (getContext() instanceof Activity){
                Activity activity = (Activity) getContext();
                if (!activity.isFinishing() && !activity.isDestroyed()){
                    dialog.show();
                }else{
                    dialog.dismiss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when a camera permission was denied permanently. Its button opens this app's details
     * page in system settings through a package: Uri, where the user can grant the permissions.
     */
    private void showPermissionsAlert() {
        new AlertDialog.Builder(requireActivity())
                .setTitle("Permissions required")
                .setMessage("Camera needs a few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Dismisses before recreate so the dialog does not outlive its activity. recreate then
     * rebuilds the activity so its text loads in the new locale.
     */
    private void updateViews(String languageCode, Dialog dialog) {
        dialog.dismiss();
        LocaleHelper.setLocale(getContext(), languageCode);
        getActivity().recreate();
    }

    /**
     * Edits the user name in a dialog prefilled with the current name text. Submit sends a
     * name-only UserDetails through addImgeanduser and closes the dialog. Blank text, or the
     * add_username placeholder compared ignoring case, keeps the dialog open and shows a toast.
     */
    public void enterNameDialog() {
        try {
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_user_dilog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView messegeTitle = (TextView) dialog.findViewById(R.id.msg_title1);
            EditText ev_enter_name = (EditText) dialog.findViewById(R.id.ev_enter_name);
            ImageView close = (ImageView) dialog.findViewById(R.id.img_close);
            ev_enter_name.setText(binding.nameText.getText().toString());
            // Places the cursor after the prefilled text.
            ev_enter_name.setSelection(ev_enter_name.getText().length());
            String title = getActivity().getString(R.string.edit_name);
            messegeTitle.setText(title);

            final Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            btn2.setText(getActivity().getString(R.string.submit));
            btn2.setOnClickListener( clicked_view -> {
                if (!Utility.defaultIfBlank(ev_enter_name.getText().toString(), "").equals("") && !ev_enter_name.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.add_username))) {
                    // Name update: the entered name fills the second slot and both image slots are
                    // empty strings.
                    editProfilePojo = new UserDetails(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())), ev_enter_name.getText().toString(), "", "", LocaleHelper.getLanguage(getContext()), SessionPrefs.getAccessToken(requireActivity()));
                    addImgeanduser();
                    dialog.dismiss();
                } else {
                    Utility.showToast(getActivity(), getActivity().getString(R.string.enter_valid_name));
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown only if the host activity is not finishing; otherwise the dialog is cancelled.
            if (!(requireActivity()).isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser for any image type; the pick returns to onActivityResult with request code
     * 7.
     */
    public void getImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Please Select Image"), Image_Request_Code);
    }

    /**
     * Session-expired notice used when getImgeanduser sees "Invalid Token". Its single button
     * clears the stored session and restarts at the login screen.
     */
    public void logOutDialogForSessionExpired() {
        try {
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView updateMsg = (TextView) dialog.findViewById(R.id.msg_content);
            final Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);

            updateMsg.setText(getActivity().getString(R.string.invalid_token));
            ok_btn.setOnClickListener( clicked_view -> {
                dialog.dismiss();
                // Every stored session value is overwritten with "", the same set the two other
                // logout dialogs clear.
                SessionPrefs.setMobileNumber(requireContext(), "");
                SessionPrefs.setAccessToken(requireContext(), "");
                SessionPrefs.setLoggedIn(requireContext(), "");
                SessionPrefs.setDeviceToken(requireContext(), "");
                SessionPrefs.setUserId(requireContext(), "");
                SessionPrefs.setUserType(requireContext(), "");

                SessionPrefs.setUserName(getActivity(), "");
                SessionPrefs.setUserImage(getActivity(), "");
                SessionPrefs.setUserEmail(getActivity(), "");

                Intent intent = new Intent(requireContext(), LoginRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK takes effect only together with NEW_TASK; combined, they empty the
                // task so Back cannot return to the profile.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Also finishes the host activity.
                requireActivity().finish();
            });
            if (!requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before logging out. No only closes the dialog; Yes clears the session
     * values and opens LoginRegisterActivity in a fresh task.
     */
    public void logOutMsgDialog() {
        try {
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView messegeTitle = (TextView) dialog.findViewById(R.id.msg_content1);
            String title = getActivity().getString(R.string.logout_msg);
            messegeTitle.setText(title);
            final Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            btn1.setText(getActivity().getString(R.string.no));
            final Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            btn2.setText(getActivity().getString(R.string.yes));
            btn1.setOnClickListener( clicked_view -> {
                dialog.dismiss();
            });
            btn2.setOnClickListener( clicked_view -> {
                dialog.dismiss();
                SessionPrefs.setMobileNumber(requireContext(), "");
                SessionPrefs.setAccessToken(requireContext(), "");
                SessionPrefs.setLoggedIn(requireContext(), "");
                SessionPrefs.setDeviceToken(requireContext(), "");
                SessionPrefs.setUserId(requireContext(), "");
                SessionPrefs.setUserType(requireContext(), "");

                SessionPrefs.setUserName(getActivity(), "");
                SessionPrefs.setUserImage(getActivity(), "");
                SessionPrefs.setUserEmail(getActivity(), "");

                Intent intent = new Intent(requireContext(), LoginRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                requireActivity().finish();
            });

            if (!requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Session-expired notice used when addImgeanduser sees "Invalid Token". Apart from its layout,
     * it clears the session and restarts exactly as logOutDialogForSessionExpired does.
     */
    public void logOutMsgDialogForSessionExpired() {
        try {
            final Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.vahan_msg_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView messegeTitle = (TextView) dialog.findViewById(R.id.msg_content);
            final Button btn1 = (Button) dialog.findViewById(R.id.ok_btn);

            String title = getActivity().getString(R.string.invalid_token);
            messegeTitle.setText(title);
            btn1.setOnClickListener( clicked_view -> {
                dialog.dismiss();
                SessionPrefs.setMobileNumber(requireContext(), "");
                SessionPrefs.setAccessToken(requireContext(), "");
                SessionPrefs.setLoggedIn(requireContext(), "");
                SessionPrefs.setDeviceToken(requireContext(), "");
                SessionPrefs.setUserId(requireContext(), "");
                SessionPrefs.setUserType(requireContext(), "");

                SessionPrefs.setUserName(getActivity(), "");
                SessionPrefs.setUserImage(getActivity(), "");
                SessionPrefs.setUserEmail(getActivity(), "");

                Intent intent = new Intent(requireContext(), LoginRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                requireActivity().finish();
            });
            if (!(requireActivity()).isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A gallery pick arrives with Image_Request_Code (7). Every other request code with RESULT_OK
     * is treated as a camera capture; a cancelled camera leaves the picture as it is. The SDK 28 split must match where the capture
     * was written: a MediaStore entry above 28, temp.jpg at the storage root up to 28.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Image_Request_Code) {
            if (resultCode == Activity.RESULT_OK) {
                FilePathUri = data.getData();
                try {
                    // Decodes the full-size picture from the Uri and saves it to a temp file,
                    // whose path lets Utility.rotateBitmapByExif read the EXIF data before
                    // downscaling. Only IOException is caught here.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FilePathUri);
                    File tempFile = Utility.saveUriToTempFile(FilePathUri, bitmap, getActivity());
                    Bitmap rotatedBitmap = Utility.rotateBitmapByExif(bitmap, tempFile.getAbsolutePath());
                    Bitmap resizedBitmap = Utility.scaleBitmapDown(rotatedBitmap);
                    binding.profileImageView.setImageBitmap(resizedBitmap);
                    profileImage = TrafficViolationReportActivity.bitmapToString(resizedBitmap);
                    editProfilePojo = new UserDetails(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())), "","jpg", profileImage,LocaleHelper.getLanguage(getContext()), SessionPrefs.getAccessToken(requireActivity()));
                    addImgeanduser();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (resultCode == Activity.RESULT_OK) {
            // Same SDK 28 split as the launch sites: above P the picture is in the MediaStore row,
            // otherwise it is in temp.jpg.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                setCameraImageAndroidQ();
            }else{
                setCameraImage();
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Utility.setSecureWindow(requireActivity());
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_profile,container,false);
        // Stored for the permission checks, which run in callbacks outside the view lifecycle
        // methods.
        context = requireContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows cached values only. No network request runs when the view opens, so the name and
        // picture stay as last stored until an edit triggers getImgeanduser.
        binding.mobileText.setText(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext())));
        binding.logoutButton.setOnClickListener( clicked_view -> {
            logOutMsgDialog();
        });

        binding.editImageButton.setOnClickListener( clicked_view -> {
            showDialog();
        });

        binding.nameText.setOnClickListener( clicked_view -> {
            enterNameDialog();
        });
        binding.versionText.setText(getResources().getString(R.string.version) + " 5.0.3");
        binding.nameText.setText(SessionPrefs.getUserName(getActivity()));
        Utility.loadImage(getContext(), Utility.defaultIfBlank(SessionPrefs.getUserImage(getActivity()), ""), binding.profileImageView, R.drawable.profile_back);

        // ORing keeps the existing paint flags while adding the underline.
        binding.changeLanguageText.setPaintFlags(binding.changeLanguageText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.changeLanguageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
    }

    /**
     * Inserts a new MediaStore row on every call and launches the camera into it through
     * launcher_for_camera, whose callback copies, scales and uploads the picture.
     */
    public void openCamera()
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        mCameraPicUri = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPicUri);
        // The "RequestCode" extra carries REQUEST_IMAGE_CAPTURE (0), which the launcher callback
        // does not read.
        intent.putExtra("RequestCode",REQUEST_IMAGE_CAPTURE);
        launcher_for_camera.launch(intent);
    }

    /**
     * Checks READ_MEDIA_IMAGES and moves on to the camera permission if it is granted. Otherwise,
     * from TIRAMISU up, it asks for the permission and the launcher callback continues the chain;
     * below TIRAMISU an ungranted check does nothing.
     */
    public void requestPermissionStorageImages()
    {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED){
            this.is_storage_image = true;
            requestPermissionCameraAccess();
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                request_permission_launcher_storage_images.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }

    }

    /**
     * Picture-source dialog. Gallery goes to getImage. Camera picks its route by SDK: below
     * TIRAMISU it checks three permissions and either asks through requestCameraPermission or
     * launches directly. From TIRAMISU up it opens the camera directly once CAMERA was granted in
     * this instance, and otherwise requests READ_MEDIA_IMAGES and then CAMERA.
     */
    public void showDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.image_selection_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            final ImageView ivCamera = (ImageView) dialog.findViewById(R.id.ivCamera);
            final ImageView ivGallery = (ImageView) dialog.findViewById(R.id.ivGallery);
            final ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ivGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getImage();
                    dialog.dismiss();
                }
            });

            ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // LOLLIPOP_MR1 is SDK 22, so runtime checks apply from SDK 23; on 22 and
                        // below, permissions are granted at install and the capture launches
                        // directly. Missing any one of the three permissions sends all three to
                        // Dexter.
                        if ((android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            requestCameraPermission(0, REQUEST_IMAGE_CAPTURE);
                        } else {
                            try {
                                // Same launch as in requestCameraPermission's granted branch;
                                // results reach onActivityResult.
                                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.TITLE, "temp");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                    mCameraPicUri = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPicUri);
                                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                } else {
                                    File imageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(requireActivity(), imageFile));
                                    else
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

                                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // is_camera_acces is set only by the TIRAMISU permission flow. The first
                        // tap in a new instance therefore always goes through the permission
                        // chain, even when CAMERA is already granted, and
                        // requestPermissionCameraAccess then opens the camera.
                        if(is_camera_acces){
                            openCamera();
                        }else{
                            requestPermissionStorageImages();
                        }
                    }
                }
            });
            // Back and outside touches cannot cancel the dialog, so it closes only through the
            // close, gallery or camera icons.
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
