package diagram.view;

import app.reflect.LayoutNodeList;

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
}
