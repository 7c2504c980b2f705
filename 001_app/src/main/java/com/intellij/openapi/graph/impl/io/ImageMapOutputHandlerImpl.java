/*
 * Exposes ImageMapOutputHandler by forwarding each call to its delegate. Graphs are unwrapped to
 * Graph2 on the way in, and views and link maps are wrapped on the way out. Every getter and
 * setter pair maps straight onto the delegate methods of the same name, so this class holds no
 * setting itself. Output is available either as a returned String or written to a stream.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import C.o.Q;
import C.o.m;

import com.intellij.openapi.graph.io.ImageMapOutputHandler;
import com.intellij.openapi.graph.io.LinkMap;
import com.intellij.openapi.graph.view.Graph2DView;

public class ImageMapOutputHandlerImpl extends IOHandlerImpl implements ImageMapOutputHandler {
  private final Q _delegee;

  public ImageMapOutputHandlerImpl(final Q delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Unlike the base class, this read declares no IOException, so callers holding this type need
   * not catch one.
   */
  public void read(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.InputStream _inputStream) {_delegee.read(unwrap(_graph2D, Graph2.class),_inputStream);}

  public void write(final com.intellij.openapi.graph.view.Graph2D _graph2D, final java.io.OutputStream _outputStream) throws java.io.IOException {_delegee.write(unwrap(_graph2D, Graph2.class),_outputStream);}

  /**
   * Returns the delegate's string for the unwrapped graph, with no stream involved, unlike write.
   */
  public java.lang.String createHTMLString(final com.intellij.openapi.graph.view.Graph2D _graph2D) {
    return _delegee.createHTMLString(unwrap(_graph2D, Graph2.class));
  }

  public boolean isSuppressEmptyMaps() {
    return _delegee.isSuppressEmptyMaps();
  }

  public void setSuppressEmptyMaps(final boolean b) {
    _delegee.setSuppressEmptyMaps(b);
  }

  public boolean isUseNewlines() {
    return _delegee.isUseNewlines();
  }

  public void setUseNewlines(final boolean b) {
    _delegee.setUseNewlines(b);
  }

  public void setEdgeHitSensitivity(final double v) {
    _delegee.setEdgeHitSensitivity(v);
  }

  public double getEdgeHitSensitivity() {
    return _delegee.getEdgeHitSensitivity();
  }

  public int getIndentDepth() {
    return _delegee.getIndentDepth();
  }

  public void setIndentDepth(final int i) {
    _delegee.setIndentDepth(i);
  }

  public com.intellij.openapi.graph.view.Graph2DView createDefaultGraph2DView(final com.intellij.openapi.graph.view.Graph2D _graph2D) {
    return wrap(_delegee.createDefaultGraph2DView(unwrap(_graph2D, Graph2.class)), Graph2DView.class);
  }

  public com.intellij.openapi.graph.io.LinkMap getReferences() {
    return wrap(_delegee.getReferences(), LinkMap.class);
  }

  /**
   * The LinkMap is unwrapped and cast to m before it reaches the delegate, so a LinkMap wrapping
   * any other type fails here with a ClassCastException.
   */
  public void setReferences(final com.intellij.openapi.graph.io.LinkMap _linkMap) {_delegee.setReferences((m) unwrap(_linkMap, m.class));}

  public boolean canRead() {
    return _delegee.supportsRead();
  }

  public java.lang.String getFileFormatString() {
    return _delegee.getFormatName();
  }

  public java.lang.String getFileNameExtension() {
    return _delegee.getFileExtension();
  }

  /**
   * Whether the output is well formed is held only on the delegate; this pair forwards the flag
   * unchanged.
   */
  public boolean isWellFormed() {
    return _delegee.isWellFormed();
  }

  public void setWellFormed(final boolean b) {
    _delegee.setWellFormed(b);
  }
}
