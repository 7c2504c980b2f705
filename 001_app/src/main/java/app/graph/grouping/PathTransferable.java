/*
 * Carries a TreePath array through Swing data transfer under one JVM-local object-reference flavor
 * named for TreePath[]. getTransferData hands back the stored array itself and rejects any other
 * flavor with UnsupportedFlavorException.
 */
package app.graph.grouping;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.TreePath;

class PathTransferable implements Transferable
{
  private TreePath[] paths;
  static DataFlavor nodeFlavor;

  static
  {
    try
    {
      // The class name comes from an empty TreePath[] at runtime, so the flavor matches that array
      // class exactly.
      nodeFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=\"" + new TreePath[0].getClass().getName() + "\"");
    }
    catch (ClassNotFoundException exc)
    {
      exc.printStackTrace();
    }
  }

  PathTransferable(TreePath[] paths)
  {
    this.paths = paths;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { nodeFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return nodeFlavor.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
  {
    if (!nodeFlavor.equals(flavor))
      throw new UnsupportedFlavorException(flavor);

    return paths;
  }
}
