/*
 * Pairs a tint color list and blend mode with flags recording whether each was set.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

@RestrictTo(LIBRARY_GROUP)
public class TintInfo {
  public ColorStateList tintList;
  public PorterDuff.Mode tintMode;
  public boolean hasTintList;
  public boolean hasTintMode;

  /**
   * Resets values and flags together so they stay consistent.
   */
  public void clear() {
    tintList = null;
    hasTintList = false;

    tintMode = null;
    hasTintMode = false;
  }
}
