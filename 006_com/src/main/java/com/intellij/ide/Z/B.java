package com.intellij.ide.Z;

import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.coroutine.PluginDescriptorItem;

import kotlinx.coroutines.Deferred;

/**
 * The licensing facade (com.intellij.ide.Z.C.B is the one in use): PluginDescriptorItem under the names the obfuscated
 * code uses. B() and Z(boolean) are its guard flag, the one that PluginDescriptorItem.isEnabled() reads.
 */
public abstract class B extends PluginDescriptorItem {
  /**
   * Reads the flag that PluginDescriptorItem.isEnabled() returns; Z(boolean) sets it.
   */
  public static boolean B() {
    return isEnabled();
  }

  /**
   * Sets the flag that B() reads back.
   */
  public static void Z(boolean value) {
    setEnabled(value);
  }

  public abstract Iterable C_3(long key);

  public abstract boolean C_5(long key);

  public abstract void C(String version, long key, String buildVersion, boolean flag);

  /**
   * These two take the key as a short, a char and an int.
   */
  public abstract void C(short high, char middle, int low, I argument);

  public abstract LicenseSource C_4(long key);

  public abstract l C(short high, char middle, int low);

  public abstract String C_7(long key);

  public abstract u C_9(long key);

  public abstract Deferred C_10(long key);
}
