// Stand-in for the host platform's RangeMarkerEx: a range of a document that follows its edits.
package com.intellij.openapi.editor.ex;

public interface RangeMarkerEx {
  int getStartOffset();

  int getEndOffset();

  long getId();
}
