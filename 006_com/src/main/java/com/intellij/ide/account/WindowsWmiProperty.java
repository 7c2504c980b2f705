package com.intellij.ide.account;

/** The WMI properties that identify a Windows machine. */
public enum WindowsWmiProperty {
  /**
   * Reordering these constants changes their ordinal() values.
   */
  ProcessorId, RegisteredUser
}
