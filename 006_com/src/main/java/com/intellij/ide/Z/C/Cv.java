package com.intellij.ide.Z.C;

import com.intellij.ide.Z.A;
import com.intellij.ide.Z.Q;
import com.intellij.ide.Z.c;
import com.intellij.ide.Z.m.Ch;

import java.util.List;

/** B's messages to the user: those of its reporter. */
class Cv implements c {
  private final B owner;
  private final com.intellij.ide.Z.m.Q reporter;

  Cv(B owner, com.intellij.ide.Z.m.Q reporter) {
    this.owner = owner;
    this.reporter = reporter;
  }

  @Override
  public boolean C(long key) {
    return reporter.C(key);
  }

  @Override
  public void C(Q fileStorage, long key) {
    reporter.C(fileStorage, key);
  }

  @Override
  public void C(Q fileStorage, C4 error, long key) {
    reporter.C(fileStorage, error, key);
  }

  @Override
  public List C(Q fileStorage, long key, com.intellij.C.C.C licence) {
    return reporter.C(fileStorage, key, licence);
  }

  @Override
  public A C(Q fileStorage, boolean support, boolean activate, long key) {
    return reporter.C(fileStorage, support, activate, key);
  }

  @Override
  public boolean C(Q fileStorage, boolean activate, long key, boolean renew) {
    return reporter.C(fileStorage, activate, key, renew);
  }

  @Override
  public void C(Q fileStorage, long key, boolean renew, boolean feedback) {
    reporter.C(fileStorage, key, renew, feedback);
  }

  @Override
  public String Z(long key, Q fileStorage, boolean renew) {
    return reporter.Z(key, fileStorage, renew);
  }

  @Override
  public String C(Q fileStorage, long key, boolean feedback) {
    return reporter.C(fileStorage, key, feedback);
  }

  @Override
  public Ch C_3(long key) {
    return reporter.C_3(key);
  }
}
