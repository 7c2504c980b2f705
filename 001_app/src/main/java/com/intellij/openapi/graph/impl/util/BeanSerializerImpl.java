/*
 * Exposes a SerializerCore as a BeanSerializer. Field registration passes straight through, while
 * store, restore and adapter creation first unwrap the target object, the context map and the
 * converter. The converter is unwrapped to ValueConverter.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.SerializerCore;
import app.graph.ValueConverter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.BeanSerializer;
import com.intellij.openapi.graph.util.ObjectStringConverter;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.util.Map;

public class BeanSerializerImpl extends GraphBase implements BeanSerializer
{
  private final SerializerCore _delegee;

  public BeanSerializerImpl(final SerializerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * The property and field names go to addField unchanged, and any IntrospectionException it
   * throws propagates to the caller.
   */
  public void addSerializedField(String propName, String fieldName) throws IntrospectionException{
    _delegee.addField(propName, fieldName);
  }

  public void store(Object object, Map context, ObjectStringConverter conversion){
    // All three arguments are unwrapped before the call, so the core receives a ValueConverter
    // rather than an ObjectStringConverter.
    _delegee.store(unwrap(object, Object.class), unwrap(context, Map.class), unwrap(conversion, ValueConverter.class));
  }

  public void restore(Object object, Map context, ObjectStringConverter conversion){
    _delegee.restore(unwrap(object, Object.class), unwrap(context, Map.class), unwrap(conversion, ValueConverter.class));
  }

  public PropertyChangeListener createPropertyAdapter(Object o, Map context, ObjectStringConverter objectConverter){
    // The listener the core creates is returned as is, without going through wrap.
    return _delegee.createAdapter(unwrap(o, Object.class), unwrap(context, Map.class), unwrap(objectConverter, ValueConverter.class));
  }
}
