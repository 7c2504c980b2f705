package com.intellij.ide.Z.K;

import com.intellij.ide.Z.m.Ch;

/** The messages of the licence dialogs for one product. What each message says is hidden: every lookup throws. */
public class K extends Ch {
  private final long key;
  private final String name;

  public K(long key, String name) {
    this.key = key;
    this.name = name;
  }

  @Override
  public String G(long key) {
    throw hidden();
  }

  @Override
  public String C(String text, long key) {
    throw hidden();
  }

  @Override
  public String C(String first, String second, long key, String third) {
    throw hidden();
  }

  @Override
  public String Z() {
    throw hidden();
  }

  @Override
  public String m() {
    throw hidden();
  }

  private IllegalStateException hidden() {
    return new IllegalStateException("the messages of " + name + " are hidden");
  }
}
