// Stand-in for the host platform's DocumentEx: a document whose whole text can be replaced.
package com.intellij.openapi.editor.ex;

public interface DocumentEx extends com.intellij.openapi.editor.Document {
  default void setText(CharSequence text) { replaceString(0, getTextLength(), text); }
}
