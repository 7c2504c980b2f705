// Stand-in for the host platform's DocumentImpl: the text of a file that can be changed.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.util.UserDataHolderBase;

public class DocumentImpl extends UserDataHolderBase implements DocumentEx {
  private final StringBuilder text;
  private int cyclicBufferSize;
  private final java.util.List<com.intellij.openapi.editor.event.DocumentListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public DocumentImpl(CharSequence text) { this.text = new StringBuilder(text); }

  @Override
  public synchronized String getText() { return text.toString(); }

  @Override
  public synchronized void insertString(int offset, CharSequence s) {
    replaceString(offset, offset, s);
  }

  @Override
  public synchronized void replaceString(int startOffset, int endOffset, CharSequence s) {
    Change change = new Change(startOffset, text.substring(startOffset, endOffset), s.toString());
    for (com.intellij.openapi.editor.event.DocumentListener listener : listeners) listener.beforeDocumentChange(change);
    text.replace(startOffset, endOffset, s.toString());
    trimToBufferSize();
    for (com.intellij.openapi.editor.event.DocumentListener listener : listeners) listener.documentChanged(change);
  }

  @Override
  public void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener) { listeners.add(listener); }

  /** One change of the text: where, what it replaced and with what. */
  private final class Change implements com.intellij.openapi.editor.event.DocumentEvent {
    private final int offset;
    private final String oldFragment;
    private final String newFragment;

    Change(int offset, String oldFragment, String newFragment) {
      this.offset = offset;
      this.oldFragment = oldFragment;
      this.newFragment = newFragment;
    }

    @Override
    public com.intellij.openapi.editor.Document getDocument() { return DocumentImpl.this; }

    @Override
    public int getOffset() { return offset; }

    @Override
    public CharSequence getOldFragment() { return oldFragment; }

    @Override
    public CharSequence getNewFragment() { return newFragment; }
  }

  @Override
  public synchronized void setText(CharSequence s) {
    replaceString(0, text.length(), s);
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
