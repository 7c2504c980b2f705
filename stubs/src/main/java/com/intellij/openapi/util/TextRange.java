// Stand-in for the host platform's TextRange.
package com.intellij.openapi.util;

public class TextRange {

  private final int myStartOffset;
  private final int myEndOffset;

  public TextRange(int startOffset, int endOffset) {
    if (startOffset > endOffset || startOffset < 0) throw new IllegalArgumentException("Invalid range [" + startOffset + "," + endOffset + ")");
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public static TextRange from(int offset, int length) { return new TextRange(offset, offset + length); }

  public static TextRange create(int startOffset, int endOffset) { return new TextRange(startOffset, endOffset); }

  public int getStartOffset() { return myStartOffset; }

  public int getEndOffset() { return myEndOffset; }

  public int getLength() { return myEndOffset - myStartOffset; }

  public boolean isEmpty() { return myStartOffset >= myEndOffset; }

  public String substring(String text) { return text.substring(myStartOffset, myEndOffset); }

  public TextRange shiftRight(int delta) { return delta == 0 ? this : new TextRange(myStartOffset + delta, myEndOffset + delta); }

  public boolean contains(int offset) { return myStartOffset <= offset && offset < myEndOffset; }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange range && range.myStartOffset == myStartOffset && range.myEndOffset == myEndOffset;
  }

  @Override
  public int hashCode() { return myStartOffset * 31 + myEndOffset; }

  @Override
  public String toString() { return "(" + myStartOffset + "," + myEndOffset + ")"; }

  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);

  public static TextRange allOf(String s) { return new TextRange(0, s.length()); }

  /** The range with its end moved by the given length. */
  public TextRange grown(int lengthDelta) { return new TextRange(myStartOffset, myEndOffset + lengthDelta); }

  /** The part of this range that the sub-range, relative to this range's start, covers. */
  public TextRange cutOut(TextRange subRange) {
    return new TextRange(myStartOffset + subRange.getStartOffset(), Math.min(myEndOffset, myStartOffset + subRange.getEndOffset()));
  }

  /** Whether the other range lies within this one. */
  public boolean contains(TextRange range) { return myStartOffset <= range.getStartOffset() && range.getEndOffset() <= myEndOffset; }

  /** The range both ranges cover; null when they don't meet. */
  public TextRange intersection(TextRange range) {
    int start = Math.max(myStartOffset, range.getStartOffset());
    int end = Math.min(myEndOffset, range.getEndOffset());
    return start <= end ? new TextRange(start, end) : null;
  }
}
