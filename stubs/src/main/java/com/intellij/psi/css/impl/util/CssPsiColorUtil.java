// Stand-in for the CSS plug-in's CssPsiColorUtil: reads the arguments of rgb(): three channels (0-255 or percent),
// separated by spaces or commas, with an optional alpha after "/" or a fourth comma.
package com.intellij.psi.css.impl.util;

import java.awt.Color;

public final class CssPsiColorUtil {
  private CssPsiColorUtil() { }

  public static Color getColorInRGBsFunctions(String arguments) {
    String[] parts = arguments.trim().split("\\s*[,/]\\s*|\\s+");
    if (parts.length != 3 && parts.length != 4) return null;
    try {
      int[] rgb = new int[3];
      for (int i = 0; i < 3; i++) {
        String part = parts[i];
        double value = part.endsWith("%") ? Double.parseDouble(part.substring(0, part.length() - 1)) * 2.55 : Double.parseDouble(part);
        if (value < 0 || value > 255) return null;
        rgb[i] = (int)Math.round(value);
      }
      float alpha = 1f;
      if (parts.length == 4) {
        String part = parts[3];
        alpha = part.endsWith("%") ? Float.parseFloat(part.substring(0, part.length() - 1)) / 100 : Float.parseFloat(part);
        if (alpha < 0 || alpha > 1) return null;
      }
      return new Color(rgb[0], rgb[1], rgb[2], Math.round(alpha * 255));
    }
    catch (NumberFormatException e) {
      return null;
    }
  }
}
