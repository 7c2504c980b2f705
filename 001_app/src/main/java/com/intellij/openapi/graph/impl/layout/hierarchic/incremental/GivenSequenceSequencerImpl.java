/*
 * Exposes a sequencer whose node order comes from a comparator, backed by a SequenceSequencer
 * delegate. The comparator is stored on the delegate and read back from it. sequenceNodeLayers
 * unwraps the graph, layers, provider and item factory, then lets the delegate do the sequencing.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.hierarchic.incremental.PointIterator;
import app.layout.extras.hierarchic.incremental.SelectEvent;
import app.layout.extras.hierarchic.incremental.SequenceSequencer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.GivenSequenceSequencer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

import java.util.Comparator;

public class GivenSequenceSequencerImpl extends GraphBase implements GivenSequenceSequencer{
  private final SequenceSequencer _delegee;

  public GivenSequenceSequencerImpl(final SequenceSequencer delegee){
    super(delegee);
    this._delegee = delegee;
  }


  public Comparator getSequenceComparator(){
    // The comparator is returned exactly as the delegate holds it, with no GraphBase wrapping,
    // unlike the graph-related arguments in this class.
    return _delegee.getSequenceComparator();
  }

  public void setSequenceComparator(Comparator _comparator){
    // Passed to the delegate as is, so the comparator receives whatever objects the delegate
    // compares, not wrapped facades.
    _delegee.setSequenceComparator(_comparator);
  }

  public void sequenceNodeLayers(LayoutGraph _layoutGraph, Layers _layers, LayoutDataProvider _layoutDataProvider, ItemFactory _itemFactory){
    // Layers is unwrapped to SelectEvent and ItemFactory to PointIterator, matching the parameter
    // types of the delegate's method.
    _delegee.sequenceNodeLayers(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)), GraphBase.unwrap(_layers,(SelectEvent.class)), GraphBase.unwrap(_layoutDataProvider,(DataProvider.class)), GraphBase.unwrap(_itemFactory,(PointIterator.class)));
  }
}
