/*
 * Produces one value of type R on request; producing it may fail with a ConnectionException.
 */
package com.intellij.ide.placeholder;

import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;

interface ResultSupplier<R> {

  R get() throws ConnectionException;
}
