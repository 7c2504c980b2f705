// Stand-in for the host platform's NewItemPopupUtil.
package com.intellij.ide.ui.newItemPopup;

public class NewItemPopupUtil {

  /** A popup with a title over the content, focusing the given component when shown. */
  public static com.intellij.openapi.ui.popup.JBPopup createNewItemPopup(String title, javax.swing.JComponent content, javax.swing.JComponent preferableFocusComponent) {
    return new DialogPopup(title, content, preferableFocusComponent);
  }

  /** The popup as a small undecorated window. */
  private static final class DialogPopup implements com.intellij.openapi.ui.popup.JBPopup {
    private final String title;
    private final javax.swing.JComponent content;
    private final javax.swing.JComponent focusComponent;
    private javax.swing.JDialog dialog;

    DialogPopup(String title, javax.swing.JComponent content, javax.swing.JComponent focusComponent) {
      this.title = title;
      this.content = content;
      this.focusComponent = focusComponent;
    }

    @Override
    public void showInCenterOf(java.awt.Component component) {
      if (java.awt.GraphicsEnvironment.isHeadless()) return;
      java.awt.Window owner = component == null ? null : javax.swing.SwingUtilities.getWindowAncestor(component);
      dialog = new javax.swing.JDialog(owner, title);
      dialog.getContentPane().add(content);
      dialog.pack();
      dialog.setLocationRelativeTo(component);
      dialog.setVisible(true);
      if (focusComponent != null) focusComponent.requestFocusInWindow();
    }

    @Override
    public void cancel() {
      if (dialog != null) dialog.dispose();
      dialog = null;
    }
  }
}
