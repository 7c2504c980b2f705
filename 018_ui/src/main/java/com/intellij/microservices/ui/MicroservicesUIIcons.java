/*
 * Icon constants for this package, each built once when the class is initialized through one
 * helper that asks the platform IconManager for a rasterized icon from this class's class loader.
 */
package com.intellij.microservices.ui;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class MicroservicesUIIcons {
  public static final @NotNull Icon DiagramAction = load("icons/expui/diagramAction.svg", "icons/diagramAction.svg", -185424231, 2);

  /**
   * Shares its new-UI image with ToolWindowEndpoints but differs in its classic image and flags.
   */
  public static final @NotNull Icon EndpointsAction = load("icons/expui/endpoints.svg", "icons/endpointsAction.svg", -1089990922, 0);

  public static final @NotNull Icon ToolWindowEndpoints = load("icons/expui/endpoints.svg", "icons/toolWindowEndpoints.svg", -2059494246, 2);

  /**
   * Passes the classic path before the new-UI path, the reverse of its own parameter order.
   */
  private static @NotNull Icon load(@NotNull final String expUIPath, @NotNull final String path, final int cacheKey, final int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, MicroservicesUIIcons.class.getClassLoader(), cacheKey, flags);
  }
}
