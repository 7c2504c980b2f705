package com.intellij.openapi.graph.impl.util;

import app.graph.ValueConverter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.AbstractStringConverter;

/**
 * Abstract adapter over ValueConverter. Parsed results pass through wrap on the way out, and
 * objects to format pass through unwrap on the way in.
 */
public abstract class AbstractStringConverterImpl extends GraphBase implements AbstractStringConverter
{
  private final ValueConverter _delegee;

  public AbstractStringConverterImpl(final ValueConverter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object convertToObject(String string, Class type) throws IllegalArgumentException
  {
    return wrap(_delegee.parse(string, type), Object.class);
  }

  public String convertToString(Object object, Class type) throws IllegalArgumentException
  {
    return _delegee.format(unwrap(object, Object.class), type);
  }
}
