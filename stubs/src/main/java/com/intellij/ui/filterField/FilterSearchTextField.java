// Stand-in for the host platform's FilterSearchTextField: the search field of a filtered view.
package com.intellij.ui.filterField;

import com.intellij.ui.SearchTextField;

public class FilterSearchTextField extends SearchTextField {
  public FilterSearchTextField() { }
}
