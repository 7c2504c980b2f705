/*
 * Exposes the diagram's notification group.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager

val generalGroup: NotificationGroup
  get() :NotificationGroup {
    // Looks up the group on every access; !! throws if no group with this id is registered.
    return NotificationGroupManager.getInstance().getNotificationGroup("Microservices diagram")!!
  }
