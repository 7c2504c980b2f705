/*
 * Exposes a delegate transfer handler through HierarchyTreeTransferHandler and passes
 * drag-and-drop queries and imports straight through. None of the arguments or results goes
 * through wrap or unwrap, because all of them are Swing or AWT types.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import C.f.Z.Z_2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeTransferHandler;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class HierarchyTreeTransferHandlerImpl extends GraphBase implements HierarchyTreeTransferHandler
{
  private final Z_2 _delegee;

  public HierarchyTreeTransferHandlerImpl(final Z_2 _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * Returns the delegate object itself. The three forwarding methods below call that same object.
   */
  public TransferHandler getTransferHandler()
  {
    return _delegee;
  }

  public int getSourceActions(JComponent jComponent)
  {
    return _delegee.getSourceActions( jComponent );
  }

  /**
   * The component and the transferable reach the delegate unchanged, and its accept-or-reject
   * answer is returned as it is.
   */
  public boolean importData(JComponent jComponent, Transferable transferable)
  {
    return _delegee.importData( jComponent, transferable );
  }

  public boolean canImport(JComponent jComponent, DataFlavor[] dataFlavors)
  {
    return _delegee.canImport( jComponent, dataFlavors );
  }
}
