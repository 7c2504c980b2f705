package com.intellij.ide.account;

import com.intellij.proxy.Node;

/**
 * A file-backed record or binding of the account store.
 * Implementations name some operations differently; an operation an implementation lacks does nothing or is unsupported.
 */
public interface FileContext {
  /**
   * Every read operation throws by default, so an implementation must override each one it
   * supports.
   */
  default boolean exists2(long key) {
    throw new UnsupportedOperationException();
  }

  default boolean delete(short keyHigh, char keyMiddle, int keyLow) {
    throw new UnsupportedOperationException();
  }

  /**
   * Write and setDelegate do nothing by default. An implementation that lacks them drops the write
   * silently instead of throwing.
   */
  default void write(Node memento, long key) throws ReflectiveInvocationException {
  }

  default Node loadFile(long key) {
    throw new UnsupportedOperationException();
  }

  default BuildInfoRecord readNode(short keyHigh, char keyMiddle, int keyLow) {
    throw new UnsupportedOperationException();
  }

  default boolean hasDelegate(long key) {
    throw new UnsupportedOperationException();
  }

  /**
   * Like delete, this reports a boolean outcome only where it is overridden; the default throws.
   */
  default boolean invokeAndClear(short keyHigh, char keyMid, int keyLow) {
    throw new UnsupportedOperationException();
  }

  default void setDelegate(Node delegate, long key) throws ReflectiveInvocationException {
  }

  default Node getDelegate(long key) {
    throw new UnsupportedOperationException();
  }

  default BuildInfoRecord getDelegateAsBinding(short keyHigh, char keyMid, int keyLow) {
    throw new UnsupportedOperationException();
  }
}
