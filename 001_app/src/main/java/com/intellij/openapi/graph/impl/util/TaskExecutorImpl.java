/*
 * Forwards task execution and disposal to a delegate executor; the task list is passed on without
 * any GraphBase unwrapping, so its elements reach the delegate exactly as the caller supplied
 * them.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.Cw;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.TaskExecutor;

import java.util.List;

public class TaskExecutorImpl extends GraphBase implements TaskExecutor
{
  private final Cw _delegee;

  public TaskExecutorImpl(final Cw delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void execute(List _l)
  {
    _delegee.execute(_l);
  }

  public void dispose()
  {
    _delegee.dispose();
  }
}
