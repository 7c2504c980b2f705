/*
 * Presents a StepCounter delegate as a Timer. Every control and query call, toString included,
 * forwards directly. As a result, the running state, the elapsed time and the active and stopped
 * flags all live in the delegate and are shared with anyone else holding it.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.StepCounter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Timer;

public class TimerImpl extends GraphBase implements Timer
{
  private final StepCounter _delegee;

  public TimerImpl(final StepCounter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void start()
  {
    _delegee.start();
  }

  public void stop()
  {
    _delegee.stop();
  }

  public void toggle()
  {
    _delegee.toggle();
  }

  public long getElapsedTime()
  {
    return _delegee.getElapsedTime();
  }

  public boolean isActive()
  {
    return _delegee.isActive();
  }

  public boolean isStopped()
  {
    return _delegee.isStopped();
  }

  public void reset()
  {
    _delegee.reset();
  }

  @Override
  public String toString()
  {
    return _delegee.toString();
  }
}
