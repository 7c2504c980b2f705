// Stand-in for the host platform's NotificationRouter: may take a notification to show it elsewhere.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public interface NotificationRouter {
  /** True when this router showed the notification, so that the IDE does not. */
  boolean routeNotification(Notification notification, Project project);
}
