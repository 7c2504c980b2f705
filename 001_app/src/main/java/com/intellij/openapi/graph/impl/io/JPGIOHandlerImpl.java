package com.intellij.openapi.graph.impl.io;

import C.o.a;

import com.intellij.openapi.graph.io.JPGIOHandler;

/**
 * Adapter for JPEG output with a quality setting.
 */
public class JPGIOHandlerImpl extends ImageOutputHandlerImpl implements JPGIOHandler {
  private final a _delegee;

  public JPGIOHandlerImpl(final a delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getFileFormatString() {
    return _delegee.C_4();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.Z_4();
  }

  /**
   * Quality is a float that is forwarded unchecked. Any range rule belongs to the delegate.
   */
  public void setQuality(final float v) {
    _delegee.C(v);
  }

  public float getQuality() {
    return _delegee.C_7();
  }
}
