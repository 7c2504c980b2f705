/*
 * Relays select and deselect notices for one diagram item to the owner's listener, and does
 * nothing while that listener is null.
 */
package diagram.view;

class ItemActionForwarder implements Action2
{
  private final Diagram item;
  private final CenterAnimation owner;

  ItemActionForwarder(CenterAnimation h, Diagram item)
  {
    this.owner = h;
    this.item = item;
  }

  public void onSelect()
  {
    if (owner.listener != null)
      owner.listener.onSelect(item);
  }

  public void onDeselect()
  {
    if (owner.listener != null)
      owner.listener.onDeselect(item);
  }
}
