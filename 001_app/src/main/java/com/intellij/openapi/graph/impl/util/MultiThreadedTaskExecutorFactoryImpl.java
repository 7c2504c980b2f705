/*
 * Adapts a delegate to MultiThreadedTaskExecutorFactory by reusing the parent factory's
 * constructor and overriding createExecutor, so executors come from this class's own delegate
 * reference and are wrapped as TaskExecutor.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.CL;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.MultiThreadedTaskExecutorFactory;
import com.intellij.openapi.graph.util.TaskExecutor;

public class MultiThreadedTaskExecutorFactoryImpl extends TaskExecutorFactoryImpl implements MultiThreadedTaskExecutorFactory
{
  private final CL _delegee;

  public MultiThreadedTaskExecutorFactoryImpl(final CL delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  @Override
  public TaskExecutor createExecutor()
  {
    return GraphBase.wrap(_delegee.createExecutor(),TaskExecutor.class);
  }
}
