// Stand-in for the host platform's NotificationsManager (called members only).
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/** Lists the notifications shown. The stand-in host shows notifications nowhere, so none is listed. */
public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public <T extends com.intellij.notification.Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return (T[]) java.lang.reflect.Array.newInstance(type, 0);
  }
}
