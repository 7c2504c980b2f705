package com.intellij.ide.account;

/** The kind of an account notification; the constants are read by reflection. */
public enum NotificationType2 {
  /**
   * With no constants, values() is empty and valueOf throws for any name.
   */
  ;
}
