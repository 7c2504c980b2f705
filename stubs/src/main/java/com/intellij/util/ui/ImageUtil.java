// Stand-in for the host platform's ImageUtil (called members only).
package com.intellij.util.ui;

public class ImageUtil {
  /** An image of the size and type that fits the graphics configuration (a plain buffered image without one). */
  public static java.awt.image.BufferedImage createImage(java.awt.GraphicsConfiguration gc, int width, int height, int type) {
    return new java.awt.image.BufferedImage(width, height, type);
  }
}
