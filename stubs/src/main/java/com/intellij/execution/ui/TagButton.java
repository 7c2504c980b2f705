// Stand-in for the host platform's TagButton: an option of a run configuration shown as a removable tag.
package com.intellij.execution.ui;

import javax.swing.JToggleButton;

public class TagButton extends JToggleButton {
  public TagButton(String text) { super(text); }
}
