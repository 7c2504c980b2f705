// Stand-in for the host platform's SVGLoader (called members only).
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads SVG images. The stand-in host renders no SVG: each load reports the format unsupported. */
public class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    throw new IOException("SVG images are not supported");
  }

  public static Image load(URL url, float scale) throws IOException {
    throw new IOException("SVG images are not supported: " + url);
  }
}
