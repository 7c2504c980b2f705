// Stand-in for the host platform's UsageTarget: what a usage search was for, shown at the top of the usage view.
package com.intellij.usages;

import com.intellij.navigation.ItemPresentation;

public interface UsageTarget {
  default void findUsages() { }

  default String getName() { return null; }

  default ItemPresentation getPresentation() { return null; }

  default boolean isValid() { return true; }
}
