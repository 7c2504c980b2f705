/*
 * Supplies the Micronaut logo icon, loaded once into a static field through IconManager with
 * separate new-UI and classic resource paths.
 */
package com.intellij.micronaut;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class MicronautIcons {
  public static final @NotNull Icon MicronautLogo = load("icons/newui/micronautLogo.svg", "icons/micronautLogo.svg", -1526490502, 0);

  /**
   * Takes the new-UI path first but passes it second to loadRasterizedIcon, after the classic
   * path.
   */
  private static @NotNull Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, MicronautIcons.class.getClassLoader(), cacheKey, flags);
  }
}
