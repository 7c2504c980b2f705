/*
 * The outer class holds a BooleanValues delegee and adds no methods. Its nested overlay manager
 * registers data providers by key with a CallbackRegistry and later releases them all in one call.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BooleanValues;
import app.graph.CallbackRegistry;
import app.reflect.ValueReader;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DataProviders;

public class DataProvidersImpl extends GraphBase implements DataProviders
{
  private final BooleanValues _delegee;

  public DataProvidersImpl(final BooleanValues delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public static class DataProviderOverlayManagerImpl extends GraphBase implements DataProviders.DataProviderOverlayManager
  {
    private final CallbackRegistry _delegee;

    public DataProviderOverlayManagerImpl(final CallbackRegistry delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    public void addDataProvider(Object key, DataProvider dp){
      // The key is unwrapped as a plain Object and the DataProvider as a ValueReader before
      // register is called.
      _delegee.register(unwrap(key, Object.class), unwrap(dp, ValueReader.class));
    }

    /**
     * Takes no arguments, so nothing is unwrapped and the call goes straight to the
     * CallbackRegistry.
     */
    public void restoreOriginalDataProviders(){
      _delegee.release();
    }
  }
}
