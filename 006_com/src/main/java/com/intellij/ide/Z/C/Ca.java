package com.intellij.ide.Z.C;

/** A question to a licence handler: when the owner's licence was last checked. */
public class Ca {
  private final String owner;

  /**
   * The key is not stored; only the owner is kept.
   */
  public Ca(String owner, long key) {
    this.owner = owner;
  }
}
