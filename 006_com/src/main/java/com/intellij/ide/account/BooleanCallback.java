/*
 * Receives a product code together with a yes-or-no availability result.
 */
package com.intellij.ide.account;

public interface BooleanCallback {

  void notify(long productCode, boolean available);
}
