/*
 * Wraps the delegee's layer sequencer as the public DefaultLayerSequencer. Transposition, group
 * transposition, weight heuristic, randomization rounds and time limit are plain pass-through
 * properties. sequenceNodeLayers unwraps its four arguments and hands them to the delegee, which
 * does all the ordering work.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import C.B.R.C.Go;
import C.B.R.C.Kt;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DefaultLayerSequencer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.ItemFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayoutDataProvider;

public class DefaultLayerSequencerImpl extends GraphBase implements DefaultLayerSequencer {
  /**
   * Sole target of every call; all settings live in this object.
   */
  private final Kt delegee;

  public DefaultLayerSequencerImpl(final Kt delegee) {
    super(delegee);
    this.delegee = delegee;
  }

  public void setTranspositionEnabled(boolean transpositionEnabled) {
    delegee.setTranspositionEnabled(transpositionEnabled);
  }

  public boolean isTranspositionEnabled() {
    return delegee.isTranspositionEnabled();
  }

  public void setGroupTranspositionEnabled(boolean groupTranspositionEnabled) {
    delegee.setGroupTranspositionEnabled(groupTranspositionEnabled);
  }

  public boolean isGroupTranspositionEnabled() {
    return delegee.isGroupTranspositionEnabled();
  }

  /**
   * The heuristic is a raw byte forwarded unchecked, so only values the delegee accepts are
   * meaningful.
   */
  public void setWeightHeuristic(byte weightHeuristic) {
    delegee.setWeightHeuristic(weightHeuristic);
  }

  public byte getWeightHeuristic() {
    return delegee.getWeightHeuristic();
  }

  /**
   * Returned as a long; the matching setter names its parameter ms.
   */
  public long getMaximalDuration() {
    return delegee.getMaximalDuration();
  }

  public int getRandomizationRounds() {
    return delegee.getRandomizationRounds();
  }

  /**
   * Forwarded with no range check, so zero or negative counts reach the delegee unchanged.
   */
  public void setRandomizationRounds(int rounds) {
    delegee.setRandomizationRounds(rounds);
  }

  public void setMaximalDuration(long ms) {
    delegee.setMaximalDuration(ms);
  }

  /**
   * The graph, layers, data provider and item factory are unwrapped and cast in parameter order
   * before forwarding.
   */
  public void sequenceNodeLayers(LayoutGraph graph,Layers layers,LayoutDataProvider ldp,ItemFactory factory) {
    delegee.sequenceNodeLayers((LayoutGraph2)GraphBase.unwrap(graph,LayoutGraph2.class),(LayerList)GraphBase.unwrap(layers,LayerList.class),(DataProvider)GraphBase.unwrap(ldp,DataProvider.class),(Go)GraphBase.unwrap(factory,Go.class));
  }
}
