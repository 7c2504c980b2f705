package com.intellij.ide.session;

import com.intellij.ide.Z.m.Ch;

/** A licence key's id and name: the messages of the licence dialogs for one product. What each message says is hidden. */
public class LicenseKey extends Ch {
  private final long id;
  private final String name;

  public LicenseKey(long id, String name) {
    this.id = id;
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
    return new IllegalStateException("the messages of licence key " + name + " are hidden");
  }
}
