// Stand-in for the host platform's ScrollPaneFactory: creates scroll panes.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JScrollPane;

public final class ScrollPaneFactory {
  private ScrollPaneFactory() { }

  public static JScrollPane createScrollPane(Component view) { return new JScrollPane(view); }

  /** A scroll pane of [view]; [withoutBorder] drops its border. */
  public static JScrollPane createScrollPane(Component view, boolean withoutBorder) {
    JScrollPane pane = new JScrollPane(view);
    if (withoutBorder) pane.setBorder(null);
    return pane;
  }
}
