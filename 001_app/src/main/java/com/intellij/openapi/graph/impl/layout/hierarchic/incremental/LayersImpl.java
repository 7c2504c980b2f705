/*
 * Adapts an engine LayerList to the public Layers interface: each call forwards to the stored
 * list, and any layer or list it returns is wrapped into its public type before reaching the
 * caller.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.hierarchic.incremental.LayerList;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layers;

public class LayersImpl extends GraphBase implements Layers
{
  /**
   * The same object handed to GraphBase in the constructor, kept with its concrete type so the
   * list calls need no cast.
   */
  private final LayerList _delegee;

  public LayersImpl(final LayerList delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public int size( )
  {
    return _delegee.size();
  }

  public Layer getLayer(int _i)
  {
    return GraphBase.wrap(_delegee.get(_i), Layer.class);
  }

  public Layer insert(byte _b, int _i)
  {
    return GraphBase.wrap(_delegee.insert(_b,_i), Layer.class);
  }

  public void remove(int _i)
  {
    _delegee.remove(_i);
  }

  public Layers createInstance( )
  {
    return GraphBase.wrap(_delegee.createInstance(), Layers.class);
  }

}
