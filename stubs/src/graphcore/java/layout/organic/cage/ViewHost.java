// Stand-in for the graph library's absent core: the view host of the organic layouter's repaint task
package layout.organic.cage;

public class ViewHost {
  private final Object holder;

  public ViewHost(Object holder) { this.holder = holder; }

  public static Object getHolder(ViewHost h) { return h.holder; }
}
