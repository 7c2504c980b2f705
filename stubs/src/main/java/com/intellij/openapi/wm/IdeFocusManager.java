// Stand-in for the host platform's IdeFocusManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getInstance(Project project) { return INSTANCE; }

  public void requestFocus(Component c, boolean forced) { c.requestFocusInWindow(); }

  public static IdeFocusManager getGlobalInstance() { return INSTANCE; }

  public static IdeFocusManager findInstance() { return INSTANCE; }

  /** The component that has the keyboard focus, if any. */
  public Component getFocusOwner() { return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); }

  /** Moves the focus to the default component of the focused window. */
  public void requestDefaultFocus(boolean forced) {
    java.awt.Window window = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    if (window != null) window.requestFocusInWindow();
  }
}
