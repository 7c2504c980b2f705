/*
 * Adapts a delegate to the WrappedObjectDataProvider interface. The graph and key passed to wrap
 * are unwrapped, the graph to Graph2, before they reach the delegate. Data maps and providers
 * coming back are wrapped as interface types. Lookups unwrap the data holder and wrap only the
 * generic get result, since primitive results need no conversion.
 */
package com.intellij.openapi.graph.impl.util;

import app.reflect.Graph2;
import C.m.Zt;

import com.intellij.openapi.graph.base.DataMap;
import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.WrappedObjectDataProvider;

public class WrappedObjectDataProviderImpl extends GraphBase implements WrappedObjectDataProvider
{
  private final Zt _delegee;

  public WrappedObjectDataProviderImpl(final Zt delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * The view is fetched from the delegate and wrapped on each call, not cached.
   */
  public DataMap getDataMapView()
  {
    return GraphBase.wrap(_delegee.getDataMapView(),DataMap.class);
  }

  public void wrap(Graph inner, Object key)
  {
    // wrap, unwrap and dispose all forward directly, so any required order among them is set by
    // the delegate.
    _delegee.wrap(GraphBase.unwrap(inner, Graph2.class),GraphBase.unwrap(key, Object.class));
  }

  public void unwrap()
  {
    _delegee.unwrap();
  }

  public Object get(Object _dataHolder)
  {
    return GraphBase.wrap(_delegee.get(GraphBase.unwrap(_dataHolder, Object.class)),Object.class);
  }

  public boolean getBool(Object _dataHolder)
  {
    return _delegee.getBool(GraphBase.unwrap(_dataHolder, Object.class));
  }

  public double getDouble(Object _dataHolder)
  {
    return _delegee.getDouble(GraphBase.unwrap(_dataHolder, Object.class));
  }

  public int getInt(Object _dataHolder)
  {
    return _delegee.getInt(GraphBase.unwrap(_dataHolder, Object.class));
  }

  /**
   * Returns the delegate's wrapped provider as a DataProvider; getWrappingProvider below does the
   * same for the wrapping one.
   */
  public DataProvider getWrappedProvider()
  {
    return GraphBase.wrap(_delegee.getWrappedProvider(),DataProvider.class);
  }

  public DataProvider getWrappingProvider()
  {
    return GraphBase.wrap(_delegee.getWrappingProvider(),DataProvider.class);
  }

  public void dispose()
  {
    _delegee.dispose();
  }
}
