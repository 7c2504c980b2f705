// Stand-in for the host platform's CustomStatusBarWidget: a status bar widget that is a component of its own.
package com.intellij.openapi.wm;

public interface CustomStatusBarWidget extends StatusBarWidget {
  javax.swing.JComponent getComponent();
}
