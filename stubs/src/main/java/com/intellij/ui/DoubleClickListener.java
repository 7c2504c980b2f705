// Stand-in for the host platform's DoubleClickListener.
package com.intellij.ui;

public abstract class DoubleClickListener extends java.awt.event.MouseAdapter {
  /** Handles a double click with the left button; true when it was handled. */
  protected abstract boolean onDoubleClick(java.awt.event.MouseEvent event);

  public void installOn(java.awt.Component component) { component.addMouseListener(this); }

  public void uninstall(java.awt.Component component) { component.removeMouseListener(this); }

  @Override
  public void mouseClicked(java.awt.event.MouseEvent e) {
    if (e.getClickCount() == 2 && javax.swing.SwingUtilities.isLeftMouseButton(e) && onDoubleClick(e)) e.consume();
  }
}
