package com.intellij.ide.account;

// Exception that skips capturing a stack trace
class LightweightException extends RuntimeException {
  final OwnerScope owner;

  LightweightException(OwnerScope owner) {
    this.owner = owner;
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
