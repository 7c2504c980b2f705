// Stand-in for the host platform's FilterApplier: applies the chosen values of a filter attribute (none: any value).
package com.intellij.ui.filterField;

import java.util.Collection;

@FunctionalInterface
public interface FilterApplier {
  void apply(String attribute, Collection<String> values);
}
