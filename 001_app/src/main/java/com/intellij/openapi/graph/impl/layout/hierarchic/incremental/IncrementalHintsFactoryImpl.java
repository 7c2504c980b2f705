/*
 * Creates incremental layout hints through a HintsFactory delegate. Each method unwraps its single
 * Object argument, passes it to the matching factory method and wraps the returned hint as an
 * Object. There is one method for each hint kind: layering, sequencing, groups and exact
 * coordinates.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.hierarchic.incremental.HintsFactory;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;

public class IncrementalHintsFactoryImpl extends GraphBase implements IncrementalHintsFactory{
  private final HintsFactory _delegee;

  public IncrementalHintsFactoryImpl(final HintsFactory delegee){
    super(delegee);
    this._delegee = delegee;
  }


  public Object createLayerIncrementallyHint(Object _o){
    // Argument and result are both typed Object, so the compiler cannot catch a wrong kind of
    // argument here.
    return GraphBase.wrap(_delegee.createLayerIncrementallyHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public Object createSequenceIncrementallyHint(Object _o){
    return GraphBase.wrap(_delegee.createSequenceIncrementallyHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public Object createIncrementalGroupHint(Object _o){
    return GraphBase.wrap(_delegee.createIncrementalGroupHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public Object createUseExactCoordinatesHint(Object _o){
    // Three exact-coordinate variants exist (both directions, layer only, sequence only); each
    // maps to the delegate method of the same name.
    return GraphBase.wrap(_delegee.createUseExactCoordinatesHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public Object createUseExactLayerCoordinatesHint(Object _o){
    return GraphBase.wrap(_delegee.createUseExactLayerCoordinatesHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public Object createUseExactSequenceCoordinatesHint(Object _o){
    return GraphBase.wrap(_delegee.createUseExactSequenceCoordinatesHint(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }
}
