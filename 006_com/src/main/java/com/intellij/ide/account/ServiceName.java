/*
 * Exception subtype of EvalException that only passes its message to the parent constructor.
 */
package com.intellij.ide.account;

public class ServiceName extends EvalException {
  public ServiceName(String msg) {
    super(msg);
  }
}
