/*
 * Bridges a ValueConverter delegate to ObjectStringConverter by renaming its calls:
 * convertToString unwraps the value and calls formatObject, and convertToObject calls parseObject
 * and wraps the result. IllegalArgumentException from the delegate is not caught.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.ValueConverter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ObjectStringConverter;

public class ObjectStringConverterImpl extends GraphBase implements ObjectStringConverter
{
  private final ValueConverter _delegee;

  public ObjectStringConverterImpl(final ValueConverter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public String convertToString(Object _value, Class _t) throws IllegalArgumentException
  {
    return _delegee.formatObject(GraphBase.unwrap(_value, Object.class), _t);
  }

  public Object convertToObject(String _strValue, Class _t) throws IllegalArgumentException
  {
    return GraphBase.wrap(_delegee.parseObject(_strValue, _t),Object.class);
  }
}
