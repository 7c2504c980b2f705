package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.ConnectionException;

/**
 * Produces one result on demand. get may fail with ConnectionException, which callers must handle.
 */
interface ResultSupplier<R> {

  R get() throws ConnectionException;
}
