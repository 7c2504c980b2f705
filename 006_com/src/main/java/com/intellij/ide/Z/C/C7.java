package com.intellij.ide.Z.C;

/** An entry with a name (CT adds the rest). */
public class C7 {
  private final String name;

  /**
   * Keeps the name as given, null included.
   */
  public C7(String name) {
    this.name = name;
  }
}
