// Stand-in for the host platform's Notifications: the topic of notifications and Bus.notify, which shows one.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

public interface Notifications {
  Topic<Notifications> TOPIC = new Topic<>("Notifications", Notifications.class);

  default void notify(Notification notification) { }

  final class Bus {
    private Bus() { }

    /** Shows the notification and tells the project's subscribers about it. */
    public static void notify(Notification notification, Project project) {
      notification.notify(project);
      if (project != null) project.getMessageBus().syncPublisher(TOPIC).notify(notification);
    }

    /** Shows the notification outside any project. */
    public static void notify(Notification notification) { notify(notification, null); }
  }
}
