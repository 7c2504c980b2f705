package com.intellij.openapi.graph.impl.util;

import C.m.D;

import com.intellij.openapi.graph.util.ReflectionStringConverter;

/**
 * Adds no behaviour of its own; all logic is inherited from the abstract converter.
 */
public class ReflectionStringConverterImpl extends AbstractStringConverterImpl implements ReflectionStringConverter
{
  private final D _delegee;

  public ReflectionStringConverterImpl(final D delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
