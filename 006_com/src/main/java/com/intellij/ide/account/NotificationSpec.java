package com.intellij.ide.account;

import java.util.Collection;

/**
 * An account notification: its type, title, message and actions.
 * Implementations name some operations differently; an operation an implementation lacks does nothing or is unsupported.
 */
public interface NotificationSpec {
  /**
   * Every default throws, so an implementation overrides only the names it uses and the others
   * stay unsupported.
   */
  default NotificationType2 getType(long key) {
    throw new UnsupportedOperationException();
  }

  default String getTitle(short keyHigh, char keyMiddle, int keyLow) {
    throw new UnsupportedOperationException();
  }

  default Collection getActions(long key) {
    throw new UnsupportedOperationException();
  }

  default String getMessage(long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * loadPayload, listItems and the getNotification methods repeat type, actions, title and message
   * under other names. Calling a name an implementation lacks throws instead of falling back to
   * its twin.
   */
  default NotificationType2 loadPayload(long key) {
    throw new UnsupportedOperationException();
  }

  default Collection listItems(long key) {
    throw new UnsupportedOperationException();
  }

  default NotificationType2 getNotificationType(long key) {
    throw new UnsupportedOperationException();
  }

  default String getNotificationTitle(short high, char middle, int low) {
    throw new UnsupportedOperationException();
  }

  default String getNotificationBody(long key) {
    throw new UnsupportedOperationException();
  }
}
