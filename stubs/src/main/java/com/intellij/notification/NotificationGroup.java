// Stand-in for the host platform's NotificationGroup.
package com.intellij.notification;

public interface NotificationGroup {
  String getDisplayId();

  default Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(getDisplayId(), title, content, type);
  }
}
