// Stand-in for the host platform's WelcomeScreenUIManager: the welcome screen's colors.
package com.intellij.openapi.wm.impl.welcomeScreen;

import javax.swing.UIManager;
import java.awt.Color;

public final class WelcomeScreenUIManager {
  private WelcomeScreenUIManager() { }

  public static Color getMainAssociatedComponentBackground() {
    Color color = UIManager.getColor("Panel.background");
    return color == null ? Color.WHITE : color;
  }
}
