package com.intellij.ide.Z.m.Z;

import com.intellij.ide.Z.f;

/** The failure of opening an account when no session or manager is there. */
public class K extends f {
  /**
   * The key is dropped; the message goes to f unchanged.
   */
  public K(String message, long key) {
    super(message);
  }
}
