package com.intellij.openapi.graph.impl.io;

import C.o.g;

import com.intellij.openapi.graph.io.ImageIoOutputHandler;

/**
 * Adapter for image output that uses a javax.imageio writer.
 */
public class ImageIoOutputHandlerImpl extends ImageOutputHandlerImpl implements ImageIoOutputHandler {
  private final g _delegee;

  public ImageIoOutputHandlerImpl(final g delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Transparency is only a flag held on the delegate. Whether it takes effect depends on the image
   * format.
   */
  public boolean isTransparencyEnabled() {
    return _delegee.K();
  }

  public void setTransparencyEnabled(final boolean b) {
    _delegee.m(b);
  }

  /**
   * The writer and its write param are passed through as is, without wrapping.
   */
  public void setImageWriter(final javax.imageio.ImageWriter imageWriter) {_delegee.C(imageWriter);}

  public javax.imageio.ImageWriter getImageWriter() {
    return _delegee.C_7();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.Z_4();
  }

  public java.lang.String getFileFormatString() {
    return _delegee.C_4();
  }

  public javax.imageio.ImageWriteParam getImageWriteParam() {
    return _delegee.C_8();
  }

  public void setImageWriteParam(final javax.imageio.ImageWriteParam imageWriteParam) {_delegee.C(imageWriteParam);}
}
