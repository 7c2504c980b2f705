// Stand-in for the host platform's SelectInTarget.
package com.intellij.ide;

public interface SelectInTarget {

  /** The place to select in, as shown in the Select In menu. */
  String toString();

  /** The order in the Select In menu; smaller first. */
  default float getWeight() { return 0; }

  default String getMinorViewId() { return null; }
}
