/*
 * Exposes a RandomSource delegate through the YRandom interface. getRandom returns the delegate
 * itself as a java.util.Random, which Java accepts only because RandomSource is assignable to
 * Random. Because it is the same object, draws made through that Random and through the methods
 * here share one generator state.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.RandomSource;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.YRandom;

import java.util.Random;

public class YRandomImpl extends GraphBase implements YRandom
{
  private final RandomSource _delegee;

  public YRandomImpl(final RandomSource delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Random getRandom()
  {
    return _delegee;
  }

  public int nextInt(int _max)
  {
    return _delegee.nextInt(_max);
  }

  /**
   * All three arguments pass straight through, so how the delegate handles a size larger than the
   * range is decided there.
   */
  public int[] getUniqueArray(int _minInclusive, int _maxExclusive, int _size)
  {
    return _delegee.getUniqueArray(_minInclusive,_maxExclusive,_size);
  }

  public boolean[] getBoolArray(int _first, int _second)
  {
    return _delegee.getBoolArray(_first,_second);
  }

  public int[] getIntArray(int _size, int _limit)
  {
    return _delegee.getIntArray(_size,_limit);
  }

  public double nextDouble(
    double _min,
    double _max
  )
  {
    // Range bounds pass directly to the delegate, which decides whether the maximum is inclusive
    // and how reversed bounds are treated.
    return _delegee.nextDouble(_min,_max);
  }

  public int nextInt(
    int _min,
    int _max
  )
  {
    return _delegee.nextInt(_min,_max);
  }

  public void permutate(Object[] _objects)
  {
    _delegee.permutate(_objects);
  }
}
