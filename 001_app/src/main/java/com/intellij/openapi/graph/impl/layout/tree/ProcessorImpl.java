/*
 * Forwards the Processor calls to a ProcessorCore: preProcess unwraps its three DataMaps to
 * NodeValueMap in their given order before delegating, and postProcess delegates with no
 * arguments.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.ProcessorCore;
import app.reflect.NodeValueMap;

import com.intellij.openapi.graph.base.DataMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.Processor;

public class ProcessorImpl extends GraphBase implements Processor
{
  private final ProcessorCore _delegee;

  public ProcessorImpl(final ProcessorCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void preProcess(DataMap dataMap, DataMap dataMap1, DataMap dataMap2)
  {
    _delegee.preProcess(GraphBase.unwrap(dataMap, NodeValueMap.class), GraphBase.unwrap(dataMap1, NodeValueMap.class), GraphBase.unwrap(dataMap2, NodeValueMap.class));
  }

  /**
   * postProcess takes no maps, so anything it needs from preProcess has to be held by the core
   * between the two calls.
   */
  public void postProcess()
  {
    _delegee.postProcess();
  }
}
