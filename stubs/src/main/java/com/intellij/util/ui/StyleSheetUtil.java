// Stand-in for the host platform's StyleSheetUtil (called members only).
package com.intellij.util.ui;

import java.io.IOException;
import java.io.StringReader;
import javax.swing.text.html.StyleSheet;

/** Style sheets of the HTML panes. */
public class StyleSheetUtil {
  /** The default style sheet of HTML editor kits. */
  public static StyleSheet getDefaultStyleSheet() {
    StyleSheet sheet = new StyleSheet();
    sheet.addStyleSheet(new javax.swing.text.html.HTMLEditorKit().getStyleSheet());
    return sheet;
  }

  /** A style sheet of the CSS text. */
  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet sheet = new StyleSheet();
    try {
      sheet.loadRules(new StringReader(css), null);
    }
    catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    return sheet;
  }
}
