// Stand-in for the host platform's PartiallyKnownString: a string made of known and unknown parts.
package com.intellij.psi.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.List;

public class PartiallyKnownString {
  private final List<StringEntry> segments;

  public PartiallyKnownString(List<StringEntry> segments) { this.segments = List.copyOf(segments); }

  public PartiallyKnownString(String string) { this(List.of(new StringEntry.Known(string, null, new TextRange(0, string.length())))); }

  public List<StringEntry> getSegments() { return segments; }

  /** The whole string when every part is known, else null. */
  public String getValueIfKnown() {
    StringBuilder result = new StringBuilder();
    for (StringEntry segment : segments) {
      if (!(segment instanceof StringEntry.Known known)) return null;
      result.append(known.getValue());
    }
    return result.toString();
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    for (StringEntry segment : segments) result.append(segment instanceof StringEntry.Known known ? known.getValue() : "<???>");
    return result.toString();
  }

  /** One part of the string, with the element it comes from and its range in that element. */
  public abstract static class StringEntry {
    private final PsiElement sourcePsi;
    private final TextRange range;

    StringEntry(PsiElement sourcePsi, TextRange range) {
      this.sourcePsi = sourcePsi;
      this.range = range;
    }

    public PsiElement getSourcePsi() { return sourcePsi; }

    public TextRange getRange() { return range; }

    public static final class Known extends StringEntry {
      private final String value;

      public Known(String value, PsiElement sourcePsi, TextRange range) {
        super(sourcePsi, range);
        this.value = value;
      }

      public String getValue() { return value; }
    }

    public static final class Unknown extends StringEntry {
      public Unknown(PsiElement sourcePsi, TextRange range) { super(sourcePsi, range); }
    }
  }
}
