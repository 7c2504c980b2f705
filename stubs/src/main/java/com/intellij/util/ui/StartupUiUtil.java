// Stand-in for the host platform's StartupUiUtil.
package com.intellij.util.ui;

public class StartupUiUtil {
  public static java.awt.Font getLabelFont() {
    java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
    return font != null ? font : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12);
  }
}
