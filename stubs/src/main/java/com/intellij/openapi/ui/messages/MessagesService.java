// Stand-in for the host platform's MessagesService: the dialogs of Messages.
package com.intellij.openapi.ui.messages;

public class MessagesService {
  private static final MessagesService INSTANCE = new MessagesService();

  public static MessagesService getInstance() { return INSTANCE; }

  /** The index of the value chosen, or -1 when cancelled. */
  public int showChooseDialog(com.intellij.openapi.project.Project project, java.awt.Component parentComponent, String message, String title,
                              String[] values, String initialValue, javax.swing.Icon icon) {
    return com.intellij.openapi.ui.Messages.showChooseDialog(project, message, title, icon, values, initialValue);
  }
}
