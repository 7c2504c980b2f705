/*
 * Adapts a delegate to the ObjectStringConversion interface, which registers, removes and looks up
 * converters by Class and converts values to and from strings. Converters passed in are unwrapped
 * to ValueConverter, and converters handed back by removal or lookup are wrapped as
 * ObjectStringConverter.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.C1;
import app.graph.ValueConverter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ObjectStringConversion;
import com.intellij.openapi.graph.util.ObjectStringConverter;

public class ObjectStringConversionImpl extends GraphBase implements ObjectStringConversion
{
  private final C1 _delegee;

  public ObjectStringConversionImpl(final C1 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void registerAsSingleton()
  {
    _delegee.registerAsSingleton();
  }

  public void registerObjectStringConverter(Class _t, ObjectStringConverter _objectStringConverter)
  {
    // The class key is passed through as is; only the converter is unwrapped.
    _delegee.registerObjectStringConverter(_t,GraphBase.unwrap(_objectStringConverter, ValueConverter.class));
  }

  public ObjectStringConverter removeObjectStringConverter(Class _t)
  {
    return GraphBase.wrap(_delegee.removeObjectStringConverter(_t),ObjectStringConverter.class);
  }

  public Object convertToObject(String _strValue, Class _t) throws IllegalArgumentException
  {
    // The parsed result is wrapped as Object before return, and any IllegalArgumentException from
    // the delegate propagates unchanged because nothing here catches it.
    return GraphBase.wrap(_delegee.convertToObject(_strValue, _t),Object.class);
  }

  public String convertToString(Object _value, Class _t) throws IllegalArgumentException
  {
    // The value is unwrapped first, so the delegate receives its own object type rather than a
    // wrapper.
    return _delegee.convertToString(GraphBase.unwrap(_value, Object.class), _t);
  }

  public ObjectStringConverter findObjectStringConverter(Class _t)
  {
    return GraphBase.wrap(_delegee.findObjectStringConverter(_t),ObjectStringConverter.class);
  }
}
