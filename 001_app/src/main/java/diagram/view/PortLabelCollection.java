package diagram.view;

import app.reflect.LayoutNodeList;
import app.reflect.Link;

/**
 * A {@link LayoutNodeList} holding {@link ControlPoint}s.
 */
public class PortLabelCollection extends LayoutNodeList {

  /**
   * Creates an instance with default settings.
   */
  public PortLabelCollection() {
    super();
  }

  /**
   * Creates an instance with the given <code>Supplier</code>.
   * @param supplier
   */
  public PortLabelCollection(final Supplier supplier) {
    super(supplier);
  }

  /**
   * @return the first entry as a <code>ControlPoint</code>.
   */
  public ControlPoint getLabelModelSettings() {
    // Throws ClassCastException when the first entry is not a ControlPoint. Later entries are not
    // checked.
    return (ControlPoint)first();
  }

  /**
   * Creates a <code>Supplier</code> bound to this collection.
   * @return The supplier instance.
   */
  public Supplier createFactory() {
    // Each call returns a new supplier bound to this collection.
    return new ObjectUtils(this);
  }

  // the bend list under the names the edge realizers insert by:
  // placement 0 puts the new bend after the reference, any other value before it

  /** The cell holding the bend. */
  public Link linkOf(final ControlPoint bend) {
    return findCell(bend);
  }

  public Object anchorAt(final int index) {
    return get(index);
  }

  /** Puts the bend after the cell. */
  public Link setLink(final Object bend, final Link cell) {
    return insertAfter(bend, cell);
  }

  /** Puts the bend before the cell. */
  public Link addLink(final Object bend, final Link cell) {
    return insertBefore(bend, cell);
  }

  /** Puts the bend after the one at the index. */
  public void addAt(final ControlPoint bend, final int index) {
    insertAfter(bend, findCell(get(index)));
  }

  /** Puts the bend before the one at the index. */
  public void insertAt(final ControlPoint bend, final int index) {
    insertBefore(bend, findCell(get(index)));
  }
}
