package diagram.graph;

public interface ViewportMover {
}
