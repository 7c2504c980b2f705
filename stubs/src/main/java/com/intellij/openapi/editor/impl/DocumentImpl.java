// Stand-in for the host platform's DocumentImpl: the text of a file that can be changed.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.util.UserDataHolderBase;

public class DocumentImpl extends UserDataHolderBase implements DocumentEx {
  private final StringBuilder text;
  private int cyclicBufferSize;

  public DocumentImpl(CharSequence text) { this.text = new StringBuilder(text); }

  @Override
  public synchronized String getText() { return text.toString(); }

  @Override
  public synchronized void insertString(int offset, CharSequence s) {
    text.insert(offset, s);
    trimToBufferSize();
  }

  @Override
  public synchronized void replaceString(int startOffset, int endOffset, CharSequence s) {
    text.replace(startOffset, endOffset, s.toString());
    trimToBufferSize();
  }

  @Override
  public synchronized void setText(CharSequence s) {
    text.replace(0, text.length(), s.toString());
    trimToBufferSize();
  }

  @Override
  public synchronized void setCyclicBufferSize(int bufferSize) {
    cyclicBufferSize = bufferSize;
    trimToBufferSize();
  }

  /** Drops whole lines from the start while the text is longer than the buffer. */
  private void trimToBufferSize() {
    if (cyclicBufferSize <= 0 || text.length() <= cyclicBufferSize) return;
    int cut = text.length() - cyclicBufferSize;
    int lineEnd = text.indexOf("\n", cut);
    text.delete(0, lineEnd < 0 ? cut : lineEnd + 1);
  }
}
