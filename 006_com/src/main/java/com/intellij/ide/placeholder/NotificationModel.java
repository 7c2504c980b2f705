package com.intellij.ide.placeholder;

import com.intellij.ide.account.NotificationSpec;
import com.intellij.ide.account.NotificationType2;

import java.util.Collection;
import java.util.List;

/**
 * Holds the fields of one notification and returns them through the NotificationSpec getters, each
 * of which ignores its key arguments.
 */
class NotificationModel implements NotificationSpec {
  final NotificationType2 type;
  final String title;
  final String ttl;
  final String message;
  final List actions;

  NotificationModel(NotificationType2 type, String title, String ttl, String message, List actions) {
    this.type = type;
    this.title = title;
    this.ttl = ttl;
    this.message = message;
    this.actions = actions;
  }

  @Override
  public NotificationType2 getType(long key) {
    return this.type;
  }

  @Override
  public String getTitle(short keyHigh, char keyMiddle, int keyLow) {
    // A null title falls back to ttl; e.g. title null and ttl "Update" give "Update", and both
    // null give null.
    return this.title != null ? this.title : this.ttl;
  }

  @Override
  public Collection getActions(long key) {
    return this.actions;
  }

  @Override
  public String getMessage(long key) {
    return this.message;
  }
}
