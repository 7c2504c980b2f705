// Stand-in for the host platform's LaterInvocator: the modal dialogs that are showing, oldest first.
package com.intellij.openapi.application.impl;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class LaterInvocator {
  /** Closes the modal dialogs that are showing, newest first. */
  public static void forceLeaveAllModals() {
    Object[] modal = getCurrentModalEntities();
    for (int i = modal.length - 1; i >= 0; i--) ((Window)modal[i]).dispose();
  }

  public static Object[] getCurrentModalEntities() {
    List<Object> modal = new ArrayList<>();
    for (Window window : Window.getWindows()) {
      if (window instanceof Dialog dialog && dialog.isModal() && dialog.isShowing()) modal.add(dialog);
    }
    return modal.toArray();
  }
}
