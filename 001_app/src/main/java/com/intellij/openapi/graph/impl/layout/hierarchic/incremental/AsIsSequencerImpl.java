/*
 * Exposes the delegee's sequencer as the public AsIsSequencer by unwrapping each argument and
 * forwarding the single sequencing call. It adds no logic and keeps no state of its own.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.Go;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import C.B.R.C.x;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.AsIsSequencer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class AsIsSequencerImpl extends GraphBase implements AsIsSequencer {
  /**
   * Typed handle to the wrapped sequencer; GraphBase holds the same object.
   */
  private final x delegee;

  public AsIsSequencerImpl(final x delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  /**
   * The four arguments are unwrapped in parameter order and cast to what the delegee's
   * sequenceNodeLayers takes; the layers object is handed on for the delegee to change.
   */
  public void sequenceNodeLayers(LayoutGraph graph,Layers layers,LayoutDataProvider ldp,ItemFactory factory) {
    delegee.sequenceNodeLayers((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(Go)GraphBase.unwrap(factory,Go.class));
  }
}
