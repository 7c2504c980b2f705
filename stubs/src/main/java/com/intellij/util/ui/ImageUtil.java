// Stand-in for the host platform's ImageUtil (called members only).
package com.intellij.util.ui;

public class ImageUtil {
  /** An image of the size and type that fits the graphics configuration (a plain buffered image without one). */
  public static java.awt.image.BufferedImage createImage(java.awt.GraphicsConfiguration gc, int width, int height, int type) {
    // This stub ignores gc and makes a plain image, unlike the platform, which scales it for HiDPI
    // screens.
    return new java.awt.image.BufferedImage(width, height, type);
  }
  /** Turns on the rendering hints for good image quality. */
  public static void applyQualityRenderingHints(java.awt.Graphics2D g) {
    g.setRenderingHint(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
  }
}
