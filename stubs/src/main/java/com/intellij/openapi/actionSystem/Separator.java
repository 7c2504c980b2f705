// Stand-in for the host platform's Separator.
package com.intellij.openapi.actionSystem;

public class Separator extends AnAction {
  private static final Separator INSTANCE = new Separator();

  public static Separator getInstance() { return INSTANCE; }

  public static Separator create() { return INSTANCE; }

  @Override
  public void actionPerformed(AnActionEvent e) { }
}
