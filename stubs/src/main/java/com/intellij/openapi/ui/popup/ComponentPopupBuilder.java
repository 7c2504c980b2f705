// Stand-in for the host platform's ComponentPopupBuilder: settings of a popup that shows a component.
package com.intellij.openapi.ui.popup;

public interface ComponentPopupBuilder {
  ComponentPopupBuilder setTitle(String title);

  ComponentPopupBuilder setFocusable(boolean focusable);

  ComponentPopupBuilder setRequestFocus(boolean requestFocus);

  ComponentPopupBuilder setMovable(boolean movable);

  ComponentPopupBuilder setResizable(boolean resizable);

  ComponentPopupBuilder setMinSize(java.awt.Dimension minSize);

  ComponentPopupBuilder setCancelOnClickOutside(boolean cancel);

  ComponentPopupBuilder setCancelOnOtherWindowOpen(boolean cancel);

  ComponentPopupBuilder setCancelKeyEnabled(boolean enabled);

  ComponentPopupBuilder setModalContext(boolean modal);

  JBPopup createPopup();
}
