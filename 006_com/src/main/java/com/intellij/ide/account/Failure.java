/*
 * Exception subtype of EvalException that only passes its message to the parent constructor.
 */
package com.intellij.ide.account;

public class Failure extends EvalException {
  public Failure(String msg) {
    super(msg);
  }
}
