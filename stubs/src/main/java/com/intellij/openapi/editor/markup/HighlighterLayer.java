// Stand-in for the host platform's HighlighterLayer: the order in which highlighters are painted.
package com.intellij.openapi.editor.markup;

public final class HighlighterLayer {
  public static final int SYNTAX = 1000;
  public static final int ADDITIONAL_SYNTAX = SYNTAX + 1;
  public static final int WARNING = 4000;
  public static final int ERROR = 5000;

  private HighlighterLayer() { }
}
