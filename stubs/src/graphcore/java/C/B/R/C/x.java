// Stand-in for the graph library's absent core: x, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class x {

  // members the graph API wrapper AsIsSequencerImpl calls
  public void sequenceNodeLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2, Go p3) { }
}
