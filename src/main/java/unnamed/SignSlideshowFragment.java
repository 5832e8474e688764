package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvanix.mum.policealert.R;

import java.util.ArrayList;

/**
 * Slideshow of the traffic signs, one picture per page with its name and "n of total". Its
 * arguments are the sign list ("images") and the page to open at ("position").
 */
public class SignSlideshowFragment extends DialogFragment {

    public ViewPager viewPager;
    public TextView countLabel;
    public TextView nameLabel;
    public ArrayList<TrafficSign> signs;

    public static SignSlideshowFragment newInstance() {
        return new SignSlideshowFragment();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_slideshow, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        countLabel = view.findViewById(R.id.lbl_count);
        nameLabel = view.findViewById(R.id.sign_title);
        signs = (ArrayList<TrafficSign>) requireArguments().getSerializable("images");
        int position = requireArguments().getInt("position");

        viewPager.setAdapter(new SignPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showLabels(page);
            }
        });
        viewPager.setCurrentItem(position, false);
        // setCurrentItem reports no change for page 0, so the labels are set here too.
        showLabels(position);
        return view;
    }

    /** Shows the name of the sign on {@code page} and where it is in the list. */
    private void showLabels(int page) {
        countLabel.setText(getString(R.string.sign_count, page + 1, signs.size()));
        nameLabel.setText(signs.get(page).getName());
    }

    /** One page per sign, holding its full-size picture. */
    private class SignPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            ImageView image = new ImageView(container.getContext());
            image.setImageResource(signs.get(page).getImage());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object item) {
            container.removeView((View) item);
        }

        @Override
        public int getCount() {
            return signs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object item) {
            return view == item;
        }
    }
}
