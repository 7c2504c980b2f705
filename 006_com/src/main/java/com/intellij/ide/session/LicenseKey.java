package com.intellij.ide.session;

/** A licence key's id and name. */
public class LicenseKey {
  private final long id;
  private final String name;

  public LicenseKey(long id, String name) {
    this.id = id;
    this.name = name;
  }
}
