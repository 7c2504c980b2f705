package diagram.view;

public class GraphViewer {
}
