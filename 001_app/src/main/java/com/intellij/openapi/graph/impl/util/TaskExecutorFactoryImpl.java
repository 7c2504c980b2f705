/*
 * Adapts a delegate factory to TaskExecutorFactory and returns each executor it creates wrapped as
 * TaskExecutor; the multi-threaded factory subclass passes its own delegate through this
 * constructor.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.Cu;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.TaskExecutor;
import com.intellij.openapi.graph.util.TaskExecutorFactory;

public class TaskExecutorFactoryImpl extends GraphBase implements TaskExecutorFactory
{
  private final Cu _delegee;

  public TaskExecutorFactoryImpl(final Cu delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public TaskExecutor createExecutor()
  {
    return GraphBase.wrap(_delegee.createExecutor(),TaskExecutor.class);
  }
}
