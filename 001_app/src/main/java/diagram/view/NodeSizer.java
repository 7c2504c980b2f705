package diagram.view;

public class NodeSizer {
}
