/*
 * Wraps a ConverterFactory delegate as a ReflectionStringConverter without adding methods, so all
 * behaviour comes from AbstractStringConverterImpl, which receives the same delegate.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.ConverterFactory;

import com.intellij.openapi.graph.util.ReflectionStringConverter;

public class ReflectionStringConverterImpl extends AbstractStringConverterImpl implements ReflectionStringConverter
{
  private final ConverterFactory _delegee;

  public ReflectionStringConverterImpl(final ConverterFactory delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
