// Stand-in for the host platform's ComponentPanelBuilder: comment labels under fields.
package com.intellij.openapi.ui.panel;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ComponentPanelBuilder {
  public static JLabel createCommentComponent(String commentText, boolean isCommentBelow) { return new JLabel(commentText); }

  public static JComponent createNonWrappingCommentComponent(String commentText) { return new JLabel(commentText); }
}
