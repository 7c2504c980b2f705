package com.intellij.ide.coroutine;

import com.intellij.ide.account.ReflectiveInvocationException;
import com.intellij.ide.placeholder.DispatchBase;
import com.intellij.proxy.Node;
import java.util.List;

/**
 * A licence source of a licence activity: stores, their state and texts.
 * Implementations name some operations differently; an operation an implementation lacks does nothing or is unsupported.
 */
public interface LicenseSource {
  default RemoteResult fetchResult(FileStore store, boolean registerAfter, boolean refresh, long cacheKey) {
    throw new UnsupportedOperationException();
  }

  default boolean checkStore(FileStore store, boolean registerAfter, long cacheKey, boolean refresh) {
    throw new UnsupportedOperationException();
  }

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
}
