/*
 * Adapts a delegate suffix filter to the SuffixFileFilter interface, taking acceptance, suffix,
 * description, equality and text from it. The delegate itself serves as the Swing FileFilter.
 */
package com.intellij.openapi.graph.impl.io;


import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.SuffixFileFilter;

public class SuffixFileFilterImpl extends GraphBase implements SuffixFileFilter {
  private final graph.io.SuffixFileFilter _delegee;

  public SuffixFileFilterImpl(final graph.io.SuffixFileFilter delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public javax.swing.filechooser.FileFilter getFileFilter() {
    return _delegee;
  }

  public boolean accept(final java.io.File file) {
    return _delegee.accept(file);
  }

  public java.lang.String getAcceptingSuffix() {
    return _delegee.getSuffix();
  }

  public java.lang.String getDescription() {
    return _delegee.getDescription();
  }

  /**
   * The argument is unwrapped first, and the delegate's equals decides the result.
   */
  public boolean equals(final java.lang.Object obj) {
    return _delegee.equals(unwrap(obj, Object.class));
  }

  public java.lang.String toString() {
    return _delegee.toString();
  }
}
