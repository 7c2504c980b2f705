package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.Mode;

/** A guard-token array of the licensing code: nothing sets it, so callers take their regular path. */
public class ModeState {
  private static Mode[] modes;

  public static Mode[] modes() {
    return modes;
  }
}
