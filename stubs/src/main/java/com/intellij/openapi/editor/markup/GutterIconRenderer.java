// Stand-in for the host platform's GutterIconRenderer.
package com.intellij.openapi.editor.markup;

public abstract class GutterIconRenderer {

  /** Where the icon stands in the gutter. */
  public enum Alignment { LEFT, RIGHT, CENTER }

  public Alignment getAlignment() { return Alignment.CENTER; }
}
