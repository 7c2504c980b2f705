package com.intellij.ide.Z;

import kotlinx.coroutines.Deferred;

/**
 * The licensing facade (com.intellij.ide.Z.C.B is the one in use), and the obfuscator's guard flag that ReflectiveProxy
 * turns over: B() reads it, Z(boolean) sets it.
 */
public abstract class B {
  private static boolean flag;

  public static boolean B() {
    return flag;
  }

  public static void Z(boolean value) {
    flag = value;
  }

  public abstract Iterable C_3(long key);

  public abstract boolean C_5(long key);

  public abstract void C(String version, long key, String buildVersion, boolean flag);

  public abstract void C(short high, char middle, int low, I argument);

  public abstract c C_4(long key);

  public abstract l C(short high, char middle, int low);

  public abstract String C_7(long key);

  public abstract u C_9(long key);

  public abstract Deferred C_10(long key);
}
