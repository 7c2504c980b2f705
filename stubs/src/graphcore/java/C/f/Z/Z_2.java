// Stand-in for the graph library's absent core: the core behind HierarchyTreeTransferHandlerImpl (called members only; holds what it is given, computes nothing).
package C.f.Z;

import app.graph.grouping.SortedTreeModel;
import app.graph.grouping.RootAwareTreeCellRenderer;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import javax.swing.JComponent;

public class Z_2 extends javax.swing.TransferHandler {
  public int getSourceActions(JComponent p0) { return 0; }
  public boolean importData(JComponent p0, Transferable p1) { return false; }
  public boolean canImport(JComponent p0, DataFlavor[] p1) { return false; }
}
