/*
 * Runs a TableHost layout, put in mode 5 at construction, on the graph while an ItemMarker marks
 * the node list built from the graph's nodes and v2, and clears all marks afterwards.
 */
package app.layout.extras;

import app.graph.ItemMarker;
import app.reflect.ValueReader;
import app.reflect.TNodeList;

public class LayoutAction implements Command {

  TableHost tableHost = new TableHost();

  public LayoutAction() {
    tableHost.setMode((byte)5);
  }

  public void execute(LayoutGraph2 c, ValueReader v, ValueReader v2) {
    ItemMarker itemMarker = new ItemMarker(c);
    TNodeList xNodeList = new TNodeList(c.nodes(),v2);
    itemMarker.mark(xNodeList);
    tableHost.doLayout(c);

    itemMarker.unmarkAll();
  }

  public TableHost getTableHost() {
    return tableHost;
  }

  public void setTableHost(TableHost tableHost) {
    this.tableHost = tableHost;
  }
}
