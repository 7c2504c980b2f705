/*
 * Adapts an ImageOutputEngine to ImageIoOutputHandler, forwarding transparency, the javax.imageio
 * writer and its write parameters to the engine. Painting options and graph writing are inherited
 * from ImageOutputHandlerImpl.
 */
package com.intellij.openapi.graph.impl.io;

import graph.io.ImageOutputEngine;

import com.intellij.openapi.graph.io.ImageIoOutputHandler;

public class ImageIoOutputHandlerImpl extends ImageOutputHandlerImpl implements ImageIoOutputHandler {
  private final ImageOutputEngine _delegee;

  public ImageIoOutputHandlerImpl(final ImageOutputEngine delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isTransparencyEnabled() {
    return _delegee.isTransparencyEnabled();
  }

  /**
   * The setter calls the engine's setTransparent, and the getter reads the engine's
   * isTransparencyEnabled.
   */
  public void setTransparencyEnabled(final boolean b) {
    _delegee.setTransparent(b);
  }

  public void setImageWriter(final javax.imageio.ImageWriter imageWriter) {_delegee.setImageWriter(imageWriter);}

  public javax.imageio.ImageWriter getImageWriter() {
    return _delegee.getImageWriter();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public javax.imageio.ImageWriteParam getImageWriteParam() {
    return _delegee.getImageWriteParam();
  }

  /**
   * The ImageWriteParam is handed to the engine as is, and this class keeps no reference of its
   * own.
   */
  public void setImageWriteParam(final javax.imageio.ImageWriteParam imageWriteParam) {_delegee.setImageWriteParam(imageWriteParam);}
}
