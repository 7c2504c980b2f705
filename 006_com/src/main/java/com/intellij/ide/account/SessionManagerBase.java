package com.intellij.ide.account;

/** A session manager of the licensing model, with its name. */
public abstract class SessionManagerBase {
  private final LicensingBase owner;
  private final String name;

  /**
   * Owner and name are fixed for the manager's lifetime; null is not rejected.
   */
  public SessionManagerBase(LicensingBase owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
