package com.intellij.ide.runtime;

/** A guard token of the signature check: nothing sets it, so the check takes its regular path. */
public class RuntimeCheck {
  private static boolean passes;

  public static boolean passes() {
    return passes;
  }
}
