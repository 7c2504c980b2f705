/*
 * Adapts a delegate VersionException to the BadVersionException interface, and hands that same
 * object back as an IOException so callers can rethrow or inspect it.
 */
package com.intellij.openapi.graph.impl.io;

import graph.io.VersionException;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.BadVersionException;

public class BadVersionExceptionImpl extends GraphBase implements BadVersionException {
  private final VersionException _delegee;

  public BadVersionExceptionImpl(final VersionException delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.io.IOException getIOException() {
    return _delegee;
  }
}
