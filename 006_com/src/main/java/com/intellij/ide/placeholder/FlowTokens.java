package com.intellij.ide.placeholder;

import com.intellij.ide.cwm.FlowToken;

/** A guard-token array of the licensing code: nothing sets it, so callers take their regular path. */
public class FlowTokens {
  private static FlowToken[] tokens;

  public static FlowToken[] current() {
    return tokens;
  }
}
