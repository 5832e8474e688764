package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

public class CornerTreatment {
    public void getCornerPath(@NonNull com.google.android.material.shape.a shapePath, float radius, float interpolation, float angle) {
        // Throwing null raises NullPointerException, so only subclasses that override this method
        // can draw a corner.
        throw null;
    }

    public void getCornerPathForSize(@NonNull com.google.android.material.shape.a shapePath, float radius, float interpolation, @NonNull RectF boundaries, @NonNull CornerSize size) {
        // The corner size resolved against boundaries is passed as the fourth argument.
        this.getCornerPath(shapePath, radius, interpolation, size.getCornerSize(boundaries));
    }
}
