// Stand-in for the host platform's tool window Content.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.JComponent;

public interface Content extends UserDataHolder {
  /** Marks the content its manager shows. */
  com.intellij.openapi.util.Key<Boolean> SELECTED_KEY = com.intellij.openapi.util.Key.create("content.selected");

  default boolean isSelected() { return Boolean.TRUE.equals(getUserData(SELECTED_KEY)); }

  JComponent getComponent();

  void setComponent(JComponent component);

  String getDisplayName();

  void setDisplayName(String displayName);

  default void setPreferredFocusableComponent(JComponent component) { }

  /**
   * Ignored here, so isCloseable stays true, unlike the platform's Content.
   */
  default void setCloseable(boolean closeable) { }

  default boolean isCloseable() { return true; }

  void setDisposer(Disposable disposer);

  Disposable getDisposer();

  default void setIcon(javax.swing.Icon icon) { }

  default void setDescription(String description) { }

  default void setTabName(String tabName) { }

  /** The actions shown in the toolbar of the content, for the place, on the component. */
  default void setActions(com.intellij.openapi.actionSystem.ActionGroup actions, String place, javax.swing.JComponent contextComponent) { }
}
