/*
 * Presents a Visitor delegate as an ObjectStore. Both store and restore unwrap their key, map and
 * converter before handing them on, mapping store to the delegate's enter and restore to its
 * leave, so how a stored object is read back depends on how the delegate pairs those two calls.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Visitor;
import app.graph.ValueConverter;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ObjectStore;
import com.intellij.openapi.graph.util.ObjectStringConverter;

import java.util.Map;

public class ObjectStoreImpl extends GraphBase implements ObjectStore
{
  private final Visitor _delegee;

  public ObjectStoreImpl(final Visitor delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void store(Object _key, Map _map, ObjectStringConverter _objectStringConverter)
  {
    // The converter is unwrapped to ValueConverter, the conversion type the delegate's enter
    // takes.
    _delegee.enter(GraphBase.unwrap(_key, Object.class),GraphBase.unwrap(_map, Map.class),GraphBase.unwrap(_objectStringConverter, ValueConverter.class));
  }

  public void restore(Object _key, Map _map, ObjectStringConverter _objectStringConverter)
  {
    _delegee.leave(GraphBase.unwrap(_key, Object.class),GraphBase.unwrap(_map, Map.class),GraphBase.unwrap(_objectStringConverter, ValueConverter.class));
  }
}
