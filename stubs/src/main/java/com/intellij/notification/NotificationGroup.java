// Stand-in for the host platform's NotificationGroup.
package com.intellij.notification;

public interface NotificationGroup {
  String getDisplayId();

  /** A notification with this content and the notification type that goes with the message type. */
  default Notification createNotification(String content, com.intellij.openapi.ui.MessageType type) {
    NotificationType notificationType = type == com.intellij.openapi.ui.MessageType.ERROR ? NotificationType.ERROR
                                        : type == com.intellij.openapi.ui.MessageType.WARNING ? NotificationType.WARNING : NotificationType.INFORMATION;
    return createNotification("", content, notificationType);
  }

  default Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(getDisplayId(), title, content, type);
  }
}
