package app.reflect;

/**
 * <p>A Putter stores values under an id.</p>
 */

public interface Putter {

  /**
   * Overloads store primitives without boxing at the call site.
   */
  public void put(Object id, Object value);

  public void put(Object id, int value);

  public void put(Object id, double value);

  public void put(Object id, boolean value);

}
