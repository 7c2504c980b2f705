package com.intellij.ide.Z.C;

import com.intellij.ide.Z.m.CA;

import java.util.List;

/** An item that opening an account adds to its session: the account's access, the defaults and the items. */
public class C1 {
  private final CA access;
  private final U defaults;
  private final List items;

  /**
   * The key is not stored; only access, defaults and the item list are kept.
   */
  public C1(long key, CA access, U defaults, List items) {
    this.access = access;
    this.defaults = defaults;
    this.items = items;
  }
}
