/*
 * Adapts a LeftRightPlacerCore to the LeftRightPlacer API, forwarding distance, spacing and
 * last-on-bottom settings unchanged and unwrapping node and map arguments to their core types. The
 * nested LeftRightDataProviderImpl does the same for the matching data provider, answering boolean
 * lookups from its own core. Both pass their core to the superclass constructor and keep a typed
 * copy in _delegee.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.LeftRightPlacerCore;
import engine.layout.tree.LeftRightDataProviderCore;
import app.reflect.NodeValueMap;
import app.reflect.LayoutNode;

import com.intellij.openapi.graph.base.DataMap;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.util.DataProviderAdapterImpl;
import com.intellij.openapi.graph.layout.tree.LeftRightPlacer;

import java.util.Comparator;

public class LeftRightPlacerImpl extends AbstractRotatableNodePlacerImpl implements LeftRightPlacer
{
  private final LeftRightPlacerCore _delegee;

  public LeftRightPlacerImpl(final LeftRightPlacerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getHorizontalDistance()
  {
    return _delegee.getHorizontalDistance();
  }

  public void setHorizontalDistance(double v)
  {
    _delegee.setHorizontalDistance(v);
  }

  public double getVerticalDistance()
  {
    return _delegee.getVerticalDistance();
  }

  public void setVerticalDistance(double v)
  {
    _delegee.setVerticalDistance(v);
  }

  @Override
  public void setSpacing(double v)
  {
    _delegee.setSpacing(v);
  }

  @Override
  public void determineChildConnectors(Node node, DataMap dataMap)
  {
    _delegee.determineChildConnectors(GraphBase.unwrap(node, LayoutNode.class), GraphBase.unwrap(dataMap, NodeValueMap.class));
  }

  public boolean isPlaceLastOnBottom()
  {
    return _delegee.isPlaceLastOnBottom();
  }

  public void setPlaceLastOnBottom(boolean b)
  {
    _delegee.setPlaceLastOnBottom(b);
  }

  /**
   * The comparator from the core is returned without going through GraphBase.wrap, so callers get
   * the core's object directly.
   */
  @Override
  public Comparator createComparator()
  {
    return _delegee.createComparator();
  }

  public static class LeftRightDataProviderImpl extends DataProviderAdapterImpl implements LeftRightPlacer.LeftRightDataProvider
  {
    private final LeftRightDataProviderCore _delegee;

    public LeftRightDataProviderImpl(final LeftRightDataProviderCore delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    /**
     * The key goes through GraphBase.unwrap with Object as the target before the core is asked for
     * its boolean.
     */
    @Override
    public boolean getBool(Object o)
    {
      return _delegee.getBool(GraphBase.unwrap(o, Object.class));
    }
  }
}
