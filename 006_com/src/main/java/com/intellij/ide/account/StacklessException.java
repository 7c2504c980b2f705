/*
 * A ReflectiveInvocationException that records its owning SessionInfo and omits its stack trace,
 * so creating one walks no stack.
 */
package com.intellij.ide.account;

class StacklessException extends ReflectiveInvocationException {
  final SessionInfo owner;

  StacklessException(SessionInfo owner, Throwable cause) {
    super(cause);
    this.owner = owner;
  }

  // Skips capturing a stack trace.
  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
