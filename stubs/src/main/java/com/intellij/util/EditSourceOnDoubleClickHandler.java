// Stand-in for the host platform's EditSourceOnDoubleClickHandler: opens the source of a tree node on double click.
package com.intellij.util;

import com.intellij.pom.Navigatable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class EditSourceOnDoubleClickHandler {
  private EditSourceOnDoubleClickHandler() { }

  public static void install(JTree tree) {
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2) return;
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        Object node = path == null ? null : path.getLastPathComponent();
        if (node instanceof Navigatable navigatable && navigatable.canNavigate()) navigatable.navigate(true);
      }
    });
  }
}
