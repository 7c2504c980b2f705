package app.editor;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/** 
 * An optional grouping of <code>OptionItem</code>s. An item can belong
 * to multiple groups. 
 */
public class OptionGroup implements PropertyOwner, GroupMember {
  /** 
   * <code>Key</code> for property containing the title of the group as 
   * <code>java.lang.String</code>.
   */
  public static final String GROUP_TITLE_KEY = "OptionGroup.title";

  /** 
   * Creates a new <code>OptionGroup</code> instance.
   */
  public OptionGroup() {
    this.items = null;
    this.properties = new PropertyStore(this);
  }

  /** 
   * Adds an item to this group. Adding an item to a group will add this group
   * to the items property <code>OptionItem.GROUPS_KEY</code>.
   * @param item the item.
   * @return the passed-in item, for convenience.
   */
  public OptionItem addItem(final OptionItem item) {
    // The item set is created lazily, so a group that never had an item keeps a null set.
    if (this.items == null) {
      this.items = new HashSet();
    }
    this.items.add(item);
    // Membership is recorded on both sides: in this group's set and in the item's GROUPS_KEY
    // collection.
    Object PropVal = item.getProperty(OptionItem.GROUPS_KEY);
    if (PropVal instanceof Collection) {
      ((Collection)PropVal).add(this);
      // When flag is 0 and the item already holds a collection, this group is added to it and the
      // collection is kept.
      if (OptionItem.flag == 0) {
        return item;
      }
    }
    // Otherwise a new set containing only this group replaces the item's GROUPS_KEY property.
    PropVal = new HashSet();
    ((Collection)PropVal).add(this);
    item.setProperty(OptionItem.GROUPS_KEY, PropVal);
    return item;
  }
  
  /** 
   * Removes the specified item from this group. Removing an item from a 
   * group will remove this group from the items property 
   * <code>OptionItem.GROUPS_KEY</code>.
   * @param item the item to be removed.
   */
  public void removeItem(final OptionItem item) {
    // A null item or a group that never had items is ignored.
    if (item == null || this.items == null) {
      return;
    }
    this.items.remove(item);
    final Object PropVal = item.getProperty(OptionItem.GROUPS_KEY);
    // A non-collection GROUPS_KEY value is left untouched.
    if (PropVal instanceof Collection) {
      final Collection groups = (Collection)PropVal;
      groups.remove(this);
      // The property is dropped once the item belongs to no group, so it never holds an empty
      // collection.
      if (groups.isEmpty()) {
        item.removeProperty(OptionItem.GROUPS_KEY);
      }
    }
  }

  /** 
   * Specifies whether this group contains the given item.
   * @param item the item to be tested.
   * @return true, if this group contains the given item; otherwise, false.
   */
  public boolean containsItem(final OptionItem item) {
    return this.items != null && this.items.contains(item);
  }

  /** 
   * Returns an iterator of all child items.
   * @return an iterator of the items contained in this group.
   */
  public Iterator iterator() {
    // With no set created yet, an empty iterator is returned instead of a view of null.
    if (this.items == null) {
      return Collections.EMPTY_LIST.iterator();
    }
    return new ItemPropertyIterator(this);
  }

  /** 
   * Returns the property with the specified name.
   * @param key name of the property.
   * @return the current value of the specified property or null if not
   * set.
   */
  public Object getProperty(final String key) {
    return this.properties.getProperty(key);
  }

  /** 
   * Removes a property.
   * @param key name of the property to be removed.
   */
  public void removeProperty(final String key) {
    this.properties.removeProperty(key);
  }

  /** 
   * Sets the specified property to the given value.
   * @param property name of the property.
   * @param value the property's value.
   */
  public void setProperty(final String property, final Object value) {
    this.properties.setProperty(property, value);
  }

  /** 
   * Adds a <code>PropertyChangeListener</code> to this object.
   * @param listener the <code>PropertyChangeListener</code> to register.
   */
  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    this.properties.addPropertyChangeListener(listener);
  }

  /** 
   * Removes a <code>PropertyChangeListener</code> from this object.
   * @param listener the <code>PropertyChangeListener</code> to remove.
   */
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    this.properties.removePropertyChangeListener(listener);
  }

  /** 
   * Removes a <code>PropertyChangeListener</code> for a specific property.
   * @param propertyName the name of the property, the calling object is no longer
   * interested in.
   * @param listener the <code>PropertyChangeListener</code> to be removed.
   */
  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    this.properties.removePropertyChangeListener(propertyName, listener);
  }

  /** 
   * Adds a <code>PropertyChangeListener</code> registering for a specific 
   * property.
   * @param propertyName the name of the property, the calling object is 
   * interested in.
   * @param listener the <code>PropertyChangeListener</code> to register.
   */
  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    this.properties.addPropertyChangeListener(propertyName, listener);
  }

  ///  The items of this group.
  private Collection items;

  ///  Holds the properties of this object
  private final PropertyStore properties;

  /**
   * Returns the live set, or null if no item was ever added.
   */
  static Collection getItems(final OptionGroup item) {
    return item.items;
  }
}
