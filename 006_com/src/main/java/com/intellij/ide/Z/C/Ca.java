package com.intellij.ide.Z.C;

/** A question to a licence handler: when the owner's licence was last checked. */
public class Ca {
  private final String owner;
  private final long key;

  public Ca(String owner, long key) {
    this.owner = owner;
    this.key = key;
  }
}
