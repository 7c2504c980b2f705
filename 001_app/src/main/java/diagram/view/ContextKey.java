/*
 * Rendering-hint key built with the fixed id 6002 whose isCompatibleValue accepts only ViewState
 * instances, so any other value type fails the compatibility check.
 */
package diagram.view;

import java.awt.RenderingHints;

class ContextKey extends RenderingHints.Key {
  
  ContextKey() {
    super(6002);
  }
  
  public boolean isCompatibleValue(Object val) {
    return val instanceof ViewState;
  }
  
  public String toString() {
    return "Graphics context key";
  }
  
}
