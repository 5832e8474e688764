package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Shows one stored photo full size. Its argument {@code imgFilePath} is the photo itself, a
 * Base64 JPEG as the server sends it.
 */
public class ImageViewFragment extends Fragment {

    public ImageViewFragment() {
    }

    /** The picture in Base64 text; null when the text is empty or not a picture. */
    public static Bitmap decodeImage(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The photo lies over the screen it was opened from, so touches must not reach it.
        imageView.setClickable(true);
        Bundle args = getArguments();
        imageView.setImageBitmap(decodeImage(args == null ? null : args.getString("imgFilePath")));
        return imageView;
    }
}
