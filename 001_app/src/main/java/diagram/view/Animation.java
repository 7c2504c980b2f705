package diagram.view;

/** A drawable of the overlays: painted over the graph, with the bounds it covers. */
public interface Animation extends Drawable {
}
