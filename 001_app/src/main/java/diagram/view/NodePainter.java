package diagram.view;

public class NodePainter {
}
