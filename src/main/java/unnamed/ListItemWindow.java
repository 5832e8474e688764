package unnamed;

public final class ListItemWindow extends IndexedWindowBase
{
  public final ObjectList items;

  public ListItemWindow(ObjectList items, int position)
  {
    // The size is read once, at construction, and passed up as a plain int.
    super(items.size(), position);
    this.items = items;
  }

  @Override
  public final Object getItem(int index)
  {
    return this.items.get(index);
  }
}
