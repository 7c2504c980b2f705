package com.intellij.ide.Z.m;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of the licensing stack (i.expireNotifications finds them by this type). Its group id is an emptied string. */
class U extends Notification {
  /**
   * The key is not used; title, content and type go straight to Notification.
   */
  U(String title, long key, String content, NotificationType type) {
    super("", title, content, type);
  }
}
