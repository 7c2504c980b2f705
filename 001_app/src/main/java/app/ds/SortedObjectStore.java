package app.ds;

import app.reflect.LayoutNode;

/**
 * Interface for a sorted store of objects keyed by node
 */
public interface SortedObjectStore {

  /**
   * Put an object in the store
   * @param node node to put (key)
   * @param obj object to store (value)
   */
  public void put(LayoutNode node, Object obj);

  /**
   * Replace an existing object in the store
   * @param node node to replace
   * @param obj new object value to replace with
   */
  public void replace(LayoutNode node, Object obj);

  /**
   * Get the first object in the store
   * @return the first node
   */
  public LayoutNode first();

  /**
   * Get the last object in the store
   * @return the last node
   */
  public LayoutNode last();

  /**
   * Clear the store
   */
  public void clear();

  /**
   * Test whether the store contains the specified object
   * @param link node to test
   * @return true if the node is contained in the store
   */
  public boolean contains(LayoutNode link);

  /**
   * Get the object corresponding to a specific node
   * @param link node to test
   * @return the object stored at the link index
   */
  public Object get(LayoutNode link);

  /**
   * Test whether the store is empty
   * @return true if the store is empty
   */
  public boolean isEmpty();

  /**
   * Get the size of the store
   * @return the number of elements in the store
   */
  public int size();
}
