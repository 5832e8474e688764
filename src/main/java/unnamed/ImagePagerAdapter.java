/*
 * Each page is a new ImageView built in instantiateItem and returned as the page's key, so
 * isViewFromObject compares the view with itself and destroyItem removes that same view. An entry
 * starting with http is loaded by Picasso. Any other entry is sent, encoded, as the resourceId of
 * a GET request, and the Base64 text in the JSON reply is turned into a bitmap by
 * ImageViewFragment.decodeImage.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvanix.mum.policealert.apputils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Pages of the evidence viewer, one photo each. The civilian-report screens pass the photos'
 * URLs; the challan screens pass resource ids, whose photos are fetched from the server's
 * image store.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final ArrayList<String> images;

    public ImagePagerAdapter(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Trimming lets an entry like " 42" go out as "42", and lets a URL with leading spaces
        // still match the http prefix.
        String image = images.get(position).trim();
        if (image.startsWith("http")) {
            Picasso.with(context).load(image).into(imageView);
        } else {
            loadStoredImage(context, image, imageView);
        }
        // The view must be in the container before it is returned, or the pager has nothing to
        // show for this position.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Fetches the photo stored under {@code resourceId} and shows it when it arrives. */
    private void loadStoredImage(Context context, String resourceId, ImageView imageView) {
        RequestParams params = new RequestParams();
        params.put("resourceId", ParamEncoder.encode(resourceId));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(context)));
        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms, so a slow fetch gives up after one minute and falls into onFailure.
        client.setTimeout(60000);
        client.get(ApiUrls.INCIDENT_IMAGE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // A failed fetch is only logged, and the page stays blank.
                Utility.logError("ImagePagerAdapter", "image " + resourceId + ": " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ImageResponse image = Utility.fromJson(response, ImageResponse.class);
                // A null parse result leaves the page blank. decodeImage returns null for empty or
                // undecodable text, and setImageBitmap(null) then shows nothing.
                if (image != null) {
                    imageView.setImageBitmap(ImageViewFragment.decodeImage(image.getBase64IncodedImage()));
                }
            }
        });
    }
}
