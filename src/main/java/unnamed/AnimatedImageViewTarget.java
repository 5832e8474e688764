package unnamed;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

public class AnimatedImageViewTarget
        extends BaseImageViewTarget<AnimatedDrawable> {

    public AnimatedDrawable animatedDrawable;
    public int loopCount;

    public AnimatedImageViewTarget(final ImageView view) {
        // Passes -1 on to setLoopCount when no loop count is given.
        this(view, -1);
    }

    public AnimatedImageViewTarget(final ImageView view, final int loopCount) {
        super(view);

        this.loopCount = loopCount;
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatedDrawable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatedDrawable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onResourceReady(AnimatedDrawable resource, final GlideAnimation<? super AnimatedDrawable> animation) {
        if (!resource.isAnimated()) {

            // A view not yet laid out has zero height, giving NaN or Infinity, which fails the 5%
            // test, so nothing is resized. Example: 100x104 gives 0.96, inside the band.
            final float viewRatio = (float) view.getWidth() / view.getHeight();
            final float imageRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();

            if (Math.abs(viewRatio - 1) <= .05f &&
                    Math.abs(imageRatio - 1) <= .05f) {

                // Resize the drawable if both the view and the image are square (within 5%)
                resource = new SizedDrawable(resource, view.getWidth());
            }
        }

        super.onResourceReady(resource, animation);

        // Save the resource so start / stop can be called later
        this.animatedDrawable = resource;

        // Set after super.onResourceReady, so the drawable now on the view is the one started.
        this.animatedDrawable.setLoopCount(this.loopCount);
        this.animatedDrawable.start();
    }

    @Override
    public void setResource(final AnimatedDrawable resource) {
        view.setImageDrawable(resource);
    }
}
