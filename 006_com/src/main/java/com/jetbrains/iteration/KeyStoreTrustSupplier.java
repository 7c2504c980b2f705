/*
 * Supplies X509 trust managers loaded from a key store file, reloading them only when the file's
 * modification time changes. The constructor stores the file and password and, through fields
 * looked up by ReflectionHelper, sets an empty manager list and a timestamp of -1.
 * getTrustManagers compares the stored timestamp with File.lastModified. On a change it builds a
 * KeyStore through reflective calls, loads it from the file with the password, and stores the
 * managers made from it. get reaches getTrustManagers through a reflective method with a fixed
 * key, and synchronization keeps a reload from overlapping another call.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

class KeyStoreTrustSupplier implements Supplier {

  private final @NotNull File file;
  private final @NotNull char[] password;

  private @NotNull
  Iterable<X509TrustManager> trustManagers;

  /**
   * The modification time seen at the last reload attempt, compared with the file's current one on
   * each call.
   */
  private long fileTimestamp;

  public KeyStoreTrustSupplier(@NotNull String filePath, @NotNull String password, long filterOrMask) {
    try {
      List<X509TrustManager> noManagers = Collections.emptyList();
      ReflectionHelper.field(3522266948475860294L, filterOrMask).set(this, noManagers);
      // File.lastModified reports 0 for a missing file, so a stored -1 differs from any real
      // reading and the first call attempts a load.
      ReflectionHelper.field(3521939168114858593L, filterOrMask).setLong(this, -1L);
      this.file = new File(filePath);
      // Kept as a char array because KeyStore.load takes the password in that form.
      this.password = password.toCharArray();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public synchronized Iterable getTrustManagers(long key) {
    try {
      long creatorKey = key ^ 0x310E04057D70L;
      // When the guard is non-null the reload branch is skipped and the stored managers are
      // returned unchanged.
      final int[] noReturn = BitMasks.getGuard();
      long lastModified = ((File) ReflectionHelper.field(-6642199854294653778L, key).get(this)).lastModified();
      if (noReturn == null &&
          ReflectionHelper.field(-6642129598365709997L, key).getLong(this) != lastModified) {
        // The timestamp is recorded before loading, so a file that fails to load is not retried
        // until its modification time changes again.
        ReflectionHelper.field(-6642129598365709997L, key).setLong(this, lastModified);
        // if the key store cannot be loaded, the previously loaded managers are kept
        try {
          Object keyStoreType = invoke(null, ReflectionHelper.noArgs(), ReflectionHelper.method(-6604489915671528746L, key));
          KeyStore keyStore = (KeyStore) invoke(null, ReflectionHelper.args(keyStoreType),
                                                ReflectionHelper.method(-6627548579332264897L, key));
          // try-with-resources closes the file stream even when loading the key store throws.
          try (InputStream in = new BufferedInputStream(new FileInputStream((File) ReflectionHelper.field(-6642199854294653778L,
                                                                                                       key).get(this)))) {
            invoke(keyStore,
                   ReflectionHelper.args(in, (char[]) ReflectionHelper.field(-6641988401584318923L, key).get(this)),
                   ReflectionHelper.method(-6627378293104762952L, key));
          }
          Object managers = invoke(null, ReflectionHelper.args(keyStore, creatorKey),
                                   ReflectionHelper.method(-6691418567805240980L, key));
          ReflectionHelper.field(-6641823799647394188L, key).set(this, managers);
        } catch (Throwable ignored) {
        }
      }
      // Read outside the reload branch, so a skipped or failed reload returns whatever was stored
      // before.
      return (Iterable) ReflectionHelper.field(-6641823799647394188L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Object get() {
    try {
      long hashedKey = 106672031254013L;
      // The argument passed is the fixed key XORed with a second constant, while the method lookup
      // uses the unmixed key.
      return (Iterable) invoke(this, ReflectionHelper.args(hashedKey ^ 0x1F1CDFD662F8L),
                               ReflectionHelper.method(-4527632708632218484L, hashedKey));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Calls the method and rethrows what it threw instead of the reflective wrapper.
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
