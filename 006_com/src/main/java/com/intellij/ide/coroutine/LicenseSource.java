package com.intellij.ide.coroutine;

import com.intellij.ide.Z.m.Ch;
import com.intellij.ide.account.ReflectiveInvocationException;
import com.intellij.ide.placeholder.DispatchBase;
import com.intellij.proxy.Node;
import java.util.List;

/**
 * A licence source of a licence activity: stores, their state and texts.
 * Implementations name some operations differently; an operation an implementation lacks does nothing or is unsupported.
 * The obfuscated licence pages (com.intellij.ide.Z.m.Q) call the same operations by the short names at the end.
 */
public interface LicenseSource {
  /**
   * Queries throw UnsupportedOperationException by default; an implementation overrides only those
   * it supports.
   */
  default RemoteResult fetchResult(FileStore store, boolean registerAfter, boolean refresh, long cacheKey) {
    throw new UnsupportedOperationException();
  }

  default boolean checkStore(FileStore store, boolean registerAfter, long cacheKey, boolean refresh) {
    throw new UnsupportedOperationException();
  }

  /**
   * Mutating operations default to doing nothing, so a caller cannot tell a no-op from a success.
   */
  default void updateStore(FileStore store, long cacheKey, boolean registerAfter, boolean refresh) {
  }

  default void resetStore(FileStore store, long cacheKey) {
  }

  default void reportError(FileStore store, ReflectiveInvocationException err, long cacheKey) {
  }

  default List listFor(FileStore store, long cacheKey, Node registerAfter) {
    throw new UnsupportedOperationException();
  }

  default String describe(long cacheKey, FileStore store, boolean registerAfter) {
    throw new UnsupportedOperationException();
  }

  default String getText(FileStore store, long cacheKey, boolean registerAfter) {
    throw new UnsupportedOperationException();
  }

  default DispatchBase getDispatch(long cacheKey) {
    throw new UnsupportedOperationException();
  }

  default boolean isEnabled(long cacheKey) {
    throw new UnsupportedOperationException();
  }

  /**
   * The short-named overloads only forward to the descriptive ones, so overriding a descriptive
   * method changes both names.
   */
  default boolean C(long key) {
    return isEnabled(key);
  }

  default void C(FileStore store, long key) {
    resetStore(store, key);
  }

  default void C(FileStore store, ReflectiveInvocationException error, long key) {
    reportError(store, error, key);
  }

  default List C(FileStore store, long key, Node licence) {
    return listFor(store, key, licence);
  }

  /**
   * support and activate map to registerAfter and refresh, in that order.
   */
  default RemoteResult C(FileStore store, boolean support, boolean activate, long key) {
    return fetchResult(store, support, activate, key);
  }

  /**
   * Differs from the fetch overload only in where the long sits, third here and last there.
   */
  default boolean C(FileStore store, boolean activate, long key, boolean renew) {
    return checkStore(store, activate, key, renew);
  }

  /**
   * renew and feedback map to registerAfter and refresh.
   */
  default void C(FileStore store, long key, boolean renew, boolean feedback) {
    updateStore(store, key, renew, feedback);
  }

  default String Z(long key, FileStore store, boolean renew) {
    return describe(key, store, renew);
  }

  default String C(FileStore store, long key, boolean feedback) {
    return getText(store, key, feedback);
  }

  /**
   * No descriptive counterpart: it throws unless overridden.
   */
  default Ch C_3(long key) {
    throw new UnsupportedOperationException();
  }
}
