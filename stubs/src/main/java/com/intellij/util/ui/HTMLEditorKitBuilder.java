// Stand-in for the host platform's HTMLEditorKitBuilder: makes the HTML editor kits of the IDE's HTML panes.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;

public final class HTMLEditorKitBuilder {
  private HTMLEditorKitBuilder() { }

  public static HTMLEditorKit simple() { return new HTMLEditorKit(); }
}
