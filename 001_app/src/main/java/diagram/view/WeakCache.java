/*
 * Holds a WeakHashMap, whose entries are dropped once nothing else strongly references their keys.
 */
package diagram.view;

import java.util.Map;
import java.util.WeakHashMap;

class WeakCache {
  private WeakHashMap cache;

  /** Creates a new instance. */
  private WeakCache() {
    this.cache = new WeakHashMap();
  }

  public Map getCache() {
    return cache;
  }

}
