package com.intellij.ide.Z.m.Z;

/** The steps of the account page's list (n). */
public interface B {
  /**
   * Each step takes either one long key or the short, char and int triple.
   */
  void o(long key);

  void f(short high, char middle, int low);

  void H(long key);

  void A(short high, char middle, int low);

  void s(long key);
}
