/*
 * Wraps a delegate drop-target listener for table rows and mirrors the column listener, with
 * height in place of width. The five AWT drop events reach the delegate unchanged, so the delegate
 * alone handles a drag over the table. setTableSupport unwraps the TableSupport and
 * getTableSupport wraps the delegate's value. Default height, minimum height, insets, maximum
 * level and drawable width are read and written on the delegate.
 */
package com.intellij.openapi.graph.impl.view.tabular;

import C.C.U;
import C.f.C.M;
import C.f.C.r;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.tabular.RowDropTargetListener;
import com.intellij.openapi.graph.view.tabular.TableSupport;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

public class RowDropTargetListenerImpl extends GraphBase implements RowDropTargetListener
{
  private final M _delegee;

  public RowDropTargetListenerImpl(final M _delegee)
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
   * Drag events are forwarded as AWT delivers them. This wrapper keeps no state between dragEnter,
   * dragOver and drop.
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
   * The height values are doubles passed through with no range check in this wrapper.
   */
  public double getDefaultHeight()
  {
    return _delegee.getDefaultHeight();
  }

  public void setDefaultHeight(double _v)
  {
    _delegee.setDefaultHeight( _v );
  }

  public double getDefaultMinimumHeight()
  {
    return _delegee.getDefaultMinimumHeight();
  }

  public void setDefaultMinimumHeight(double _v)
  {
    _delegee.setDefaultMinimumHeight( _v );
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

  public int getMaxLevel()
  {
    return _delegee.getMaxLevel();
  }

  /**
   * The level is an int that is forwarded without bounds checking here.
   */
  public void setMaxLevel(int _i)
  {
    _delegee.setMaxLevel( _i );
  }

  public boolean isUsingTableDefaults()
  {
    return _delegee.isUsingTableDefaults();
  }

  /**
   * This wrapper does not read the flag itself. The default getters return whatever the delegate
   * reports.
   */
  public void setUsingTableDefaults(boolean _b)
  {
    _delegee.setUsingTableDefaults( _b );
  }

  public double getDrawableWidth()
  {
    return _delegee.getDrawableWidth();
  }

  /**
   * Drawable width is forwarded as a double without validation in this wrapper.
   */
  public void setDrawableWidth(double _v)
  {
    _delegee.setDrawableWidth( _v );
  }
}
