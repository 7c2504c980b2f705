// Stand-in for the host platform's NotificationGroupManager.
package com.intellij.notification;

public class NotificationGroupManager {
  private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();

  public static NotificationGroupManager getInstance() { return INSTANCE; }

  /** The group with this id; the stand-in host has every group a plug-in asks for. */
  public NotificationGroup getNotificationGroup(String groupId) { return () -> groupId; }
}
