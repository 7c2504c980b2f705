/*
 * Wraps a delegate drop-target listener for table columns and forwards both its drag-and-drop
 * callbacks and its column defaults to it. The five AWT drop events reach the delegate as given,
 * so the delegate alone handles a drag over the table. The table is set through setTableSupport,
 * which unwraps the TableSupport, and read back through getTableSupport, which wraps it. Width,
 * minimum width, insets, maximum level and drawable height are read and written on the delegate.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import C.C.U;
import C.f.C.n;
import C.f.C.r;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.tabular.ColumnDropTargetListener;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

public class ColumnDropTargetListenerImpl extends GraphBase implements ColumnDropTargetListener
{
  private final n _delegee;

  public ColumnDropTargetListenerImpl(final n _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  public TableSupport getTableSupport()
  {
    return wrap( _delegee.getTableSupport(), TableSupport.class);
  }

  public void setTableSupport(TableSupport _tableSupport)
  {
    _delegee.setTableSupport( unwrap( _tableSupport, r.class ) );
  }

  /**
   * Drag events are forwarded unchanged, in the order AWT delivers them. This wrapper keeps no
   * state between dragEnter, dragOver and drop.
   */
  public void dragEnter(DropTargetDragEvent _dropTargetDragEvent)
  {
    _delegee.dragEnter( _dropTargetDragEvent );
  }

  public void dragOver(DropTargetDragEvent _dropTargetDragEvent)
  {
    _delegee.dragOver( _dropTargetDragEvent );
  }

  public void dropActionChanged(DropTargetDragEvent _dropTargetDragEvent)
  {
    _delegee.dropActionChanged( _dropTargetDragEvent );
  }

  public void dragExit(DropTargetEvent _dropTargetEvent)
  {
    _delegee.dragExit( _dropTargetEvent );
  }

  public void drop(DropTargetDropEvent _dropTargetDropEvent)
  {
    _delegee.drop( _dropTargetDropEvent );
  }

  /**
   * The width values are doubles passed through with no range check in this wrapper.
   */
  public double getDefaultWidth()
  {
    return _delegee.getDefaultWidth();
  }

  public void setDefaultWidth(double _v)
  {
    _delegee.setDefaultWidth( _v );
  }

  public double getDefaultMinimumWidth()
  {
    return _delegee.getDefaultMinimumWidth();
  }

  public void setDefaultMinimumWidth(double _v)
  {
    _delegee.setDefaultMinimumWidth( _v );
  }

  public YInsets getDefaultInsets()
  {
    return wrap( _delegee.getDefaultInsets(), YInsets.class);
  }

  /**
   * Insets are unwrapped before they reach the delegate. getDefaultInsets wraps the delegate's
   * value back into YInsets.
   */
  public void setDefaultInsets(YInsets _yInsets)
  {
    _delegee.setDefaultInsets( unwrap( _yInsets, U.class ) );
  }

  /**
   * The level is an int that is forwarded without bounds checking here.
   */
  public int getMaxLevel()
  {
    return _delegee.getMaxLevel();
  }

  public void setMaxLevel(int _i)
  {
    _delegee.setMaxLevel( _i );
  }

  /**
   * This wrapper does not read the flag itself. The default getters return whatever the delegate
   * reports.
   */
  public boolean isUsingTableDefaults()
  {
    return _delegee.isUsingTableDefaults();
  }

  public void setUsingTableDefaults(boolean _b)
  {
    _delegee.setUsingTableDefaults( _b );
  }

  /**
   * Drawable height is forwarded as a double without validation in this wrapper.
   */
  public double getDrawableHeight()
  {
    return _delegee.getDrawableHeight();
  }

  public void setDrawableHeight(double _v)
  {
    _delegee.setDrawableHeight( _v );
  }
}
