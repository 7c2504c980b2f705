/*
 * Adapts a JpgPaintingFormat to JPGIOHandler, adding a quality setting on top of the painting and
 * writing behaviour inherited from ImageOutputHandlerImpl.
 */
package com.intellij.openapi.graph.impl.io;

import graph.io.JpgPaintingFormat;

import com.intellij.openapi.graph.io.JPGIOHandler;

public class JPGIOHandlerImpl extends ImageOutputHandlerImpl implements JPGIOHandler {
  private final JpgPaintingFormat _delegee;

  public JPGIOHandlerImpl(final JpgPaintingFormat delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  /**
   * No range check is made here, and the float goes to the delegate unchanged.
   */
  public void setQuality(final float v) {
    _delegee.setQuality(v);
  }

  public float getQuality() {
    return _delegee.getQuality();
  }
}
