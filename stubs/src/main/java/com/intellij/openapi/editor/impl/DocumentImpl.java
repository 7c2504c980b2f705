// Stand-in for the host platform's DocumentImpl: the text of a file that can be changed.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.UserDataHolderBase;

public class DocumentImpl extends UserDataHolderBase implements Document {
  private final StringBuilder text;

  public DocumentImpl(CharSequence text) { this.text = new StringBuilder(text); }

  @Override
  public synchronized String getText() { return text.toString(); }

  @Override
  public synchronized void insertString(int offset, CharSequence s) { text.insert(offset, s); }

  @Override
  public synchronized void replaceString(int startOffset, int endOffset, CharSequence s) { text.replace(startOffset, endOffset, s.toString()); }

  public synchronized void setText(CharSequence s) { text.replace(0, text.length(), s.toString()); }
}
