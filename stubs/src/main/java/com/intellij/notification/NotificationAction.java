// Stand-in for the host platform's NotificationAction.
package com.intellij.notification;

public abstract class NotificationAction extends com.intellij.openapi.project.DumbAwareAction {
  /** The notification whose action is performed, in the action's data context. */
  public static final com.intellij.openapi.actionSystem.DataKey<Notification> NOTIFICATION =
    com.intellij.openapi.actionSystem.DataKey.create("Notification");

  public NotificationAction(String text) { super(text); }

  public abstract void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e, Notification notification);

  @Override
  public final void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e) { actionPerformed(e, e.getData(NOTIFICATION)); }

  /** An action that runs once and then expires its notification. */
  public static NotificationAction createSimpleExpiring(String text, Runnable action) {
    return new NotificationAction(text) {
      @Override
      public void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e, Notification notification) {
        action.run();
        if (notification != null) notification.expire();
      }
    };
  }
}
