// Stand-in for the host platform's CommonModelElement: an element of a framework model, from XML or from annotations.
package com.intellij.jam.model.common;

public interface CommonModelElement {
  default boolean isValid() { return true; }
}
