// Stand-in for the host platform's ActionButtonLook.
package com.intellij.openapi.actionSystem.ex;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  /** Paints the background of [component] as its press state asks: the stand-in look paints it plainly, when opaque. */
  public void paintBackground(java.awt.Graphics g, javax.swing.JComponent component) {
    // Unlike the platform's look, this stub ignores the press state and fills only an opaque
    // component with its plain background.
    if (!component.isOpaque()) return;
    g.setColor(component.getBackground());
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() { }
}
