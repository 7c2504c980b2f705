// Stand-in for the host platform's ContextHelpLabel: a help icon whose tooltip tells the title and description.
package com.intellij.ui;

import com.intellij.ui.components.JBLabel;

public class ContextHelpLabel extends JBLabel {
  private ContextHelpLabel(String title, String description) {
    setText("?");
    setToolTipText("<html><b>" + title + "</b><br>" + description + "</html>");
  }

  public static ContextHelpLabel create(String title, String description) { return new ContextHelpLabel(title, description); }
}
