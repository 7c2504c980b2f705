package com.intellij.ide.coroutine.remote;

/** The share state of a consent panel; the constants are read by reflection. */
public enum ShareState {
  /**
   * No constants are declared, so values() returns an empty array.
   */
  ;
}
