// Stand-in for the host platform's SimpleToolWindowPanel.
package com.intellij.openapi.ui;

public class SimpleToolWindowPanel extends javax.swing.JPanel implements com.intellij.openapi.actionSystem.UiDataProvider {
  private final boolean vertical;
  private javax.swing.JComponent content;
  private javax.swing.JComponent toolbar;

  public SimpleToolWindowPanel(boolean vertical) { this(vertical, false); }

  /** A panel with a content and an optional toolbar, above it when vertical, to its left otherwise. */
  public SimpleToolWindowPanel(boolean vertical, boolean borderless) {
    // borderless is ignored; the platform uses it to leave out the border between toolbar and
    // content.
    super(new java.awt.BorderLayout());
    this.vertical = vertical;
  }

  public javax.swing.JComponent getContent() { return content; }

  public void setContent(javax.swing.JComponent content) {
    if (this.content != null) remove(this.content);
    this.content = content;
    add(content, java.awt.BorderLayout.CENTER);
    revalidate();
  }

  public javax.swing.JComponent getToolbar() { return toolbar; }

  public void setToolbar(javax.swing.JComponent toolbar) {
    if (this.toolbar != null) remove(this.toolbar);
    this.toolbar = toolbar;
    if (toolbar != null) add(toolbar, vertical ? java.awt.BorderLayout.NORTH : java.awt.BorderLayout.WEST);
    revalidate();
  }

  @Override
  public void uiDataSnapshot(com.intellij.openapi.actionSystem.DataSink sink) { }
}
