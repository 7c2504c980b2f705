// Stand-in for the host platform's EditorNotificationPanel: a bar above an editor with a message and action links.
package com.intellij.ui;

import javax.swing.JLabel;
import java.awt.FlowLayout;

public class EditorNotificationPanel extends javax.swing.JPanel {
  public enum Status { Info, Success, Warning, Error, Promo }

  private final Status status;
  private final JLabel label = new JLabel();

  public EditorNotificationPanel() { this(Status.Info); }

  public EditorNotificationPanel(Status status) {
    super(new FlowLayout(FlowLayout.LEFT));
    this.status = status;
    add(label);
  }

  public EditorNotificationPanel(com.intellij.openapi.fileEditor.FileEditor fileEditor, Status status) { this(status); }

  public EditorNotificationPanel(java.awt.Color background) {
    this(Status.Warning);
    setBackground(background);
  }

  /** Adds a close button that runs the action. */
  public void setCloseAction(Runnable action) {
    javax.swing.JButton close = new javax.swing.JButton("x");
    close.addActionListener(e -> action.run());
    add(close);
  }

  /**
   * The color key is ignored here; the platform takes the background from it.
   */
  public EditorNotificationPanel(com.intellij.openapi.editor.colors.ColorKey backgroundColorKey, Status status) { this(status); }

  public Status getStatus() { return status; }

  public void setText(String text) { label.setText(text); }

  public String getText() { return label.getText(); }

  /** Adds a link that runs the action. */
  public javax.swing.JButton createActionLabel(String text, Runnable action) {
    javax.swing.JButton link = new javax.swing.JButton(text);
    link.addActionListener(e -> action.run());
    add(link);
    return link;
  }
}
