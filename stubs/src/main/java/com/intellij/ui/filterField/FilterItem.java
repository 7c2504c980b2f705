// Stand-in for the host platform's FilterItem: one value a filter can take, with its display text.
package com.intellij.ui.filterField;

public class FilterItem {
  private final String text;
  private final String value;

  public FilterItem(String text, String value) {
    this.text = text;
    this.value = value;
  }

  public String getText() { return text; }

  public String getValue() { return value; }

  @Override
  public String toString() { return text; }
}
