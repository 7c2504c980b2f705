// Stand-in for the host platform's Document.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public interface Document extends com.intellij.openapi.util.UserDataHolder {

  default String getText() { return ""; }

  default String getText(TextRange range) { return range.substring(getText()); }

  default int getTextLength() { return getText().length(); }

  default void insertString(int offset, CharSequence s) { throw new UnsupportedOperationException("read-only document"); }

  default void replaceString(int startOffset, int endOffset, CharSequence s) { throw new UnsupportedOperationException("read-only document"); }
}
