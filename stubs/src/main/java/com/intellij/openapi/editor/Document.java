// Stand-in for the host platform's Document.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public interface Document extends com.intellij.openapi.util.UserDataHolder {

  default String getText() { return ""; }

  /** Tells the listener of each change; the stand-in documents that change keep their listeners. */
  default void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener) { }

  /** Whether the document may be changed; the stand-in documents always may. */
  default boolean isWritable() { return true; }

  /**
   * This stub ignores the call, so the document stays writable; the platform's document then
   * refuses edits.
   */
  default void setReadOnly(boolean isReadOnly) { }

  default String getText(TextRange range) { return range.substring(getText()); }

  default int getTextLength() { return getText().length(); }

  /** Keeps at most this many characters, dropping the oldest lines; 0 keeps all. */
  default void setCyclicBufferSize(int bufferSize) { }

  /**
   * Unless overridden, this stub refuses every insert; the platform's Document edits its text.
   */
  default void insertString(int offset, CharSequence s) { throw new UnsupportedOperationException("read-only document"); }

  default void replaceString(int startOffset, int endOffset, CharSequence s) { throw new UnsupportedOperationException("read-only document"); }

  default CharSequence getCharsSequence() { return getText(); }

  default void deleteString(int startOffset, int endOffset) { replaceString(startOffset, endOffset, ""); }

  /** The number of lines; an empty document has one. */
  default int getLineCount() {
    CharSequence text = getCharsSequence();
    int lines = 1;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') lines++;
    return lines;
  }

  /** Where the line (counted from 0) starts. */
  default int getLineStartOffset(int line) {
    CharSequence text = getCharsSequence();
    int offset = 0;
    for (int current = 0; current < line; current++) {
      while (offset < text.length() && text.charAt(offset) != '\n') offset++;
      if (offset == text.length()) throw new IndexOutOfBoundsException("no line " + line);
      offset++;
    }
    return offset;
  }

  /** Where the line (counted from 0) ends, before its line break. */
  default int getLineEndOffset(int line) {
    CharSequence text = getCharsSequence();
    int offset = getLineStartOffset(line);
    while (offset < text.length() && text.charAt(offset) != '\n') offset++;
    return offset;
  }

  /** The line (counted from 0) the offset is on. */
  default int getLineNumber(int offset) {
    CharSequence text = getCharsSequence();
    int line = 0;
    for (int i = 0; i < offset && i < text.length(); i++) if (text.charAt(i) == '\n') line++;
    return line;
  }
}
