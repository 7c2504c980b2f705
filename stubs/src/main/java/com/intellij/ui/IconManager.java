// Stand-in for the host platform's IconManager.
package com.intellij.ui;

public abstract class IconManager {
  private static final IconManager INSTANCE = new IconManager() { };

  public static IconManager getInstance() { return INSTANCE; }

  /** The icon at this resource path; the stand-in host has no icon files, so a blank placeholder. */
  public javax.swing.Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, long cacheKey, int flags) {
    return com.intellij.util.ui.EmptyIcon.ICON_16;
  }

  /** The platform's icon of this kind: a blank placeholder in the stand-in host. */
  public javax.swing.Icon getPlatformIcon(PlatformIcons icon) { return com.intellij.util.ui.EmptyIcon.ICON_16; }

  public javax.swing.Icon loadRasterizedIcon(String path, ClassLoader classLoader, long cacheKey, int flags) {
    return loadRasterizedIcon(path, path, classLoader, cacheKey, flags);
  }

  /** The icon with a badge of this colour; the stand-in host draws no badges, so a layered icon of the same size. */
  public javax.swing.Icon withIconBadge(javax.swing.Icon icon, java.awt.Paint color) { return new LayeredIcon(icon); }
}
