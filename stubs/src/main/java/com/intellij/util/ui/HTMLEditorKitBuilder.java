// Stand-in for the host platform's HTMLEditorKitBuilder: makes the HTML editor kits of the IDE's HTML panes.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;

public final class HTMLEditorKitBuilder {

  public static HTMLEditorKit simple() { return new HTMLEditorKit(); }
  private javax.swing.text.html.StyleSheet styleSheet;
  /** A builder of an editor kit; by default the plain one. */
  public HTMLEditorKitBuilder() { }
  public HTMLEditorKitBuilder withStyleSheet(javax.swing.text.html.StyleSheet styleSheet) { this.styleSheet = styleSheet; return this; }
  public HTMLEditorKit build() {
    javax.swing.text.html.StyleSheet sheet = styleSheet;
    if (sheet == null) return new HTMLEditorKit();
    return new HTMLEditorKit() {
      @Override
      public javax.swing.text.html.StyleSheet getStyleSheet() { return sheet; }
    };
  }
}
