/*
 * Holds the plugin's icons as static constants, each loaded once at class initialization through
 * the platform icon manager from a new-UI path and a classic path, with a cache key and flags
 * passed through unchanged.
 */
package com.intellij.javaee;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class J2EEIcons {

  /**
   * Asks the shared icon manager for a rasterized icon and passes the classic path before the
   * new-UI path, the reverse of this method's parameter order; resources are loaded through this
   * class's class loader.
   */
  private static @NotNull Icon load(@NotNull String expUIPath,
                             @NotNull String path,
                             int cacheKey,
                             int flags) {
    Icon icon = IconManager.getInstance().loadRasterizedIcon(path, expUIPath, J2EEIcons.class.getClassLoader(), cacheKey, flags);

    //noinspection ConstantConditions
    return icon;
  }

  /**
   * Each constant is created when the class initializes, and its two numbers go to the icon
   * manager as the cache key and the flags.
   */
  public static final @NotNull Icon Ejb_artifact = load("icons/newui/ejbArtifact.svg", "icons/ejb_artifact.svg", 1908122326, 0);
  public static final @NotNull Icon ErDiagram = load("icons/newui/erDiagram.svg", "icons/erDiagram.svg", -1916504692, 2);
  public static final @NotNull Icon Javaee_artifact = load("icons/newui/javaeeArtifact.svg", "icons/javaee_artifact.svg", -1823709397, 0);
  public static final @NotNull Icon JavaeeToolWindow = load("icons/newui/javaeeToolWindow.svg", "icons/javaeeToolWindow.svg", -1679042314, 2);
  public static final @NotNull Icon JpaConsoleToolWindow = load("icons/newui/jpaConsoleToolWindow.svg", "icons/jpaConsoleToolWindow.svg", 595615275, 2);
  public static final @NotNull Icon JpaToolWindow = load("icons/newui/jpaToolWindow.svg", "icons/jpaToolWindow.svg", -572805567, 2);
  public static final @NotNull Icon Web_artifact = load("icons/newui/webArtifact.svg", "icons/web_artifact.svg", -303539660, 0);
}
