// Stand-in for the host platform's ComponentWithEmptyText: a component that shows a text while empty.
package com.intellij.util.ui;

public interface ComponentWithEmptyText {
  StatusText getEmptyText();
}
