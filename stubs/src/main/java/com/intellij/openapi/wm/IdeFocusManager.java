// Stand-in for the host platform's IdeFocusManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getInstance(Project project) { return INSTANCE; }

  public void requestFocus(Component c, boolean forced) { c.requestFocusInWindow(); }
}
