package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public abstract class RowReference
{
  @NonNull
  @KeepForSdk
  public final DataHolder dataHolder;

  @KeepForSdk
  public int position;

  public int windowOffset;

  @KeepForSdk
  public RowReference(@NonNull DataHolder dataHolder, int rowIndex)
  {
    // Assigned before setPosition, which reads this holder's row count and window index.
    this.dataHolder = Preconditions.checkNotNull(dataHolder);
    setPosition(rowIndex);
  }

  @NonNull
  @KeepForSdk
  public String getString(@NonNull String column)
  {
    DataHolder holder = this.dataHolder;
    int row = this.position;
    int window = this.windowOffset;
    return holder.getString(column, row, window);
  }

  public final void setPosition(int rowIndex)
  {
    // Valid rows run from 0 to getCount() - 1, so a holder with no rows rejects every index.
    Preconditions.checkArgument((rowIndex >= 0) && (rowIndex < this.dataHolder.getCount()));
    this.position = rowIndex;
    // Recomputed on every move so that getString reads from the window holding the new row.
    this.windowOffset = this.dataHolder.getWindowIndex(this.position);
  }

  @Override
  @KeepForSdk
  public boolean equals(@Nullable Object other)
  {
    if ((other instanceof RowReference))
    {
      RowReference that = (RowReference)other;
      // Holders are compared by identity, so the same row index in two different holders is
      // unequal.
      if ((ObjectUtils.equal(that.position, this.position)) && (ObjectUtils.equal(that.windowOffset, this.windowOffset)) && (that.dataHolder == this.dataHolder))
        return true;
    }
    return false;
  }

  @Override
  @KeepForSdk
  public int hashCode()
  {
    Object[] values = new Object[3];
    values[0] = this.position;
    values[1] = this.windowOffset;
    values[2] = this.dataHolder;
    return ObjectUtils.hash(values);
  }
}
