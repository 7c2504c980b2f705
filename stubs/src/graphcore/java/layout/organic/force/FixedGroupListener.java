// Stand-in for the graph library's absent core: the fixed-group feature's listener on the layout host
package layout.organic.force;

public class FixedGroupListener {
  private final LayoutHost host;

  public FixedGroupListener(LayoutHost host) {
    this.host = host;
  }
}
