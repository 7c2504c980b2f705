package com.intellij.ide.Z.C;

/** A stored text that CS reads a time from (through a hidden id). */
public class x {
  /**
   * Set once in the constructor; a null text is not rejected.
   */
  private final String text;

  public x(String text) {
    this.text = text;
  }
}
