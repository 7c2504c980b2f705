// Stand-in for the host platform's NotificationsManager (called members only).
package com.intellij.notification;

public class NotificationsManager {
}
