// Stand-in for the host platform's AnActionButton.
package com.intellij.ui;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnAction;

public class AnActionButton extends AnAction {
  public AnActionButton() { }

  public AnActionButton(String text) { super(text); }

  @Override
  public void actionPerformed(AnActionEvent e) { }

  private boolean myEnabled = true;

  public boolean isEnabled() { return myEnabled; }

  public void setEnabled(boolean enabled) { myEnabled = enabled; }
}
