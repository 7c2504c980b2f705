// Stand-in for the host platform's RevealFileAction: shows a file in the system's file manager, where there is one.
package com.intellij.ide.actions;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public final class RevealFileAction {
  private RevealFileAction() { }

  public static void openFile(File file) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) return;
    try {
      Desktop.getDesktop().open(file);
    }
    catch (IOException e) {
      com.intellij.openapi.diagnostic.Logger.getInstance(RevealFileAction.class).warn(e);
    }
  }
}
