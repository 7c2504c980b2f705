package com.intellij.ide.Z;

import java.util.List;

/** What the licence checks tell the user and ask of them (com.intellij.ide.Z.m.Q shows it in dialogs). */
public interface c {
  boolean C(long key);

  void C(Q fileStorage, long key);

  void C(Q fileStorage, com.intellij.ide.Z.C.C4 error, long key);

  List C(Q fileStorage, long key, com.intellij.C.C.C licence);

  A C(Q fileStorage, boolean support, boolean activate, long key);

  boolean C(Q fileStorage, boolean activate, long key, boolean renew);

  void C(Q fileStorage, long key, boolean renew, boolean feedback);

  String Z(long key, Q fileStorage, boolean renew);

  String C(Q fileStorage, long key, boolean feedback);

  com.intellij.ide.Z.m.Ch C_3(long key);
}
