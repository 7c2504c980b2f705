package com.intellij.openapi.graph.impl.util;

import C.m.CQ;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Timer;

/**
 * Stopwatch whose state is kept entirely in the delegate.
 */
public class TimerImpl extends GraphBase implements Timer
{
  private final CQ _delegee;

  public TimerImpl(final CQ delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void start()
  {
    _delegee.m();
  }

  public void stop()
  {
    _delegee.Z();
  }

  /**
   * Switches the delegate between its running and stopped states.
   */
  public void toggle()
  {
    _delegee.R();
  }

  /**
   * Elapsed time as the delegate's long counter.
   */
  public long getElapsedTime()
  {
    return _delegee.C();
  }

  public boolean isActive()
  {
    return _delegee.C_4();
  }

  public boolean isStopped()
  {
    return _delegee.Z_4();
  }

  public void reset()
  {
    _delegee.C_5();
  }

  @Override
  public String toString()
  {
    return _delegee.toString();
  }
}
