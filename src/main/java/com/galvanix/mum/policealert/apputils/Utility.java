package com.galvanix.mum.policealert.apputils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiUrls;
import unnamed.SessionPrefs;

/**
 * Helpers every screen shares: JSON, text and amount formatting, dialogs and toasts, the
 * network and session checks made before each request, and image handling.
 */
public final class Utility {

    /** Allows plain-http URLs; off unless {@link ApiUrls#setBaseUrl(String)} names an http server. */
    public static boolean allowInsecureUrl;

    /** "false" lets a challan be paid; any other value shows the impounded-vehicle dialog. */
    public static String defaultFlag = "false";

    /** Network traffic counters taken when the app starts (TrafficStats baseline). */
    public static long lastRxBytes;
    public static long lastTxBytes;
    public static long lastSampleTime;

    /** A progress dialog dismisses itself after this long if no reply ever comes. */
    private static final long PROGRESS_TIMEOUT_MS = 60000;

    private static final Gson GSON = new Gson();

    private Utility() {
    }

    // ---- text ------------------------------------------------------------------------------

    /** {@code fallback} when {@code value} is null or blank, else {@code value}. */
    public static String defaultIfBlank(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value;
    }

    /** "" for null. */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /** "" for null or blank text. */
    public static String emptyIfBlank(String value) {
        return defaultIfBlank(value, "");
    }

    public static int nullToDefaultInt(Integer value, int fallback) {
        return value == null ? fallback : value;
    }

    public static Double nullToDefaultDouble(Double value, double fallback) {
        return value == null ? fallback : value;
    }

    /** Shows {@code text} in {@code view}, or hides the view when the text is blank. */
    public static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Checks a registration number such as MH01AB1234; spaces and hyphens are ignored. */
    public static boolean isValidVehicleNumber(String number, boolean standardFormat) {
        if (number == null) {
            return false;
        }
        String plate = number.replaceAll("[\\s-]", "").toUpperCase(Locale.ENGLISH);
        if (standardFormat) {
            return plate.matches("^[A-Z]{2}\\d{2}[A-Z]{1,3}\\d{4}$");
        }
        return plate.matches("^[A-Z]{2}\\d{1,2}[A-Z]{0,3}\\d{1,4}$");
    }

    // ---- JSON ------------------------------------------------------------------------------

    /** Parses a reply; null for an empty or malformed body, so callers only null-check. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /** The JSON text of a request model, sent as one form value. */
    public static String toJson(Object model) {
        return GSON.toJson(model);
    }

    // ---- amounts and dates -----------------------------------------------------------------

    /** An amount with two decimals; text that is not a number is returned as it is. */
    public static String formatAmount(String amount) {
        try {
            return formatAmount(Float.parseFloat(amount.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    public static String formatAmount(float amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    public static String formatDoubleAmount(Double amount) {
        return new DecimalFormat("0.00").format(amount == null ? 0d : amount);
    }

    public static Double roundToTwoDecimals(Double value) {
        return Math.round(value * 100d) / 100d;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Rewrites a date from one pattern to another; text that does not parse is kept. */
    public static String reformatDate(String date, String fromPattern, String toPattern) {
        try {
            return formatDate(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date), toPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    // ---- screens ---------------------------------------------------------------------------

    /** Keeps the screen out of screenshots and the recent-apps preview. */
    public static void setSecureWindow(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void setActionBarTitle(Activity activity, String title) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String tag, String message) {
        Log.e(tag, nullToEmpty(message));
    }

    /** A progress dialog, already showing, that closes itself if no reply comes in time. */
    public static ProgressDialog showTimedProgressDialog(Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.please_wait));
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }, PROGRESS_TIMEOUT_MS);
        }
        return dialog;
    }

    /** A progress dialog that the caller shows when it needs one. */
    public static Dialog createCustomProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.please_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    /** A dialog with one message and an OK button that closes it. */
    public static void showOkDialog(Activity activity, String message) {
        showOkDialog(activity, message, null);
    }

    /** Tells the user the device is offline; OK closes the dialog. */
    public static void showNoInternetDialog(Activity activity) {
        showOkDialog(activity, activity.getString(R.string.no_internet), null);
    }

    /**
     * Request failure: closes the request's progress dialog and says why, by status code
     * (0: the server could not be reached).
     */
    public static void showConnectionError(Activity activity, ProgressDialog dialog, int statusCode) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        int message;
        if (statusCode == 0) {
            message = R.string.enable_to_connect;
        } else if (statusCode >= 500) {
            message = R.string.server_error;
        } else {
            message = R.string.please_try_again_sometime;
        }
        showToast(activity, activity.getString(message));
    }

    /**
     * The server no longer accepts the access token: says so, forgets the session and goes back
     * to the login screen when the user presses OK.
     */
    public static void showInvalidTokenDialog(Activity activity) {
        showOkDialog(activity, activity.getString(R.string.invalid_token), () -> {
            SessionPrefs.clearSession(activity, "");
            Intent intent = new Intent(activity, LoginRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    private static void showOkDialog(Activity activity, String message, Runnable onOk) {
        if (activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        ((TextView) view.findViewById(R.id.msg_content)).setText(message);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        Button ok = view.findViewById(R.id.ok_btn);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) {
                onOk.run();
            }
        });
        dialog.show();
    }

    // ---- network and session ---------------------------------------------------------------

    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when {@code url} belongs to the app's own server, the only one it sends the session to. */
    public static boolean isOwnServerUrl(Context context, String url) {
        return url != null && !ApiUrls.BASE_URL.isEmpty() && url.startsWith(ApiUrls.BASE_URL);
    }

    // ---- images ----------------------------------------------------------------------------

    /** Shows the picture at {@code url}, or the placeholder while it loads and when it fails. */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Shrinks a photo so that its longer side is at most 1024 pixels before it is uploaded. */
    public static Bitmap scaleBitmapDown(Bitmap bitmap) {
        int max = 1024;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= max && height <= max) {
            return bitmap;
        }
        float scale = (float) max / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /** Writes the picked picture to a cache file so that its EXIF data can be read. */
    public static File saveUriToTempFile(Uri uri, Bitmap bitmap, Activity activity) {
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("Utility", "saveUriToTempFile " + uri, e);
        }
        return file;
    }

    /** Turns the picture upright as its EXIF orientation says. */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves a photo in the shared pictures and returns its content URI (null if it fails). */
    public static Uri insertImageToMediaStore(Activity activity, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "profile_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("Utility", "insertImageToMediaStore", e);
        }
        return uri;
    }
}
