package com.intellij.ide.coroutine.remote;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Repaints a consent dialog's window when it opens. */
public class DialogRepaintListener extends WindowAdapter {
  private final DialogWrapper dialog;

  public DialogRepaintListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowOpened(WindowEvent e) {
    // Runs once, after the window first opens; the dialog's window is read at event time.
    dialog.getWindow().repaint();
  }
}
