// Stand-in for the host platform's StatusBarListener: told when a widget is added to a status bar.
package com.intellij.openapi.wm;

public interface StatusBarListener {
  default void widgetAdded(StatusBarWidget widget, String anchor) { }
}
