package com.intellij.ide.account;

/** How an account's data may be accessed; the constants are read by reflection. */
public enum AccessMode {
  /**
   * With no constants, values() is empty and valueOf throws for any name.
   */
  ;
}
