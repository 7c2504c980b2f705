// Stand-in for the host platform's FontLayoutService: measures text in a font; a replacement may be installed.
package com.intellij.openapi.editor.impl.view;

import java.awt.FontMetrics;

public class FontLayoutService {
  private static FontLayoutService ourInstance = new FontLayoutService();

  public static FontLayoutService getInstance() { return ourInstance; }

  public static void setInstance(FontLayoutService service) { ourInstance = service; }

  public int charWidth(FontMetrics fontMetrics, char c) { return fontMetrics.charWidth(c); }

  public int getHeight(FontMetrics fontMetrics) { return fontMetrics.getHeight(); }

  public int getAscent(FontMetrics fontMetrics) { return fontMetrics.getAscent(); }

  public int getDescent(FontMetrics fontMetrics) { return fontMetrics.getDescent(); }
}
