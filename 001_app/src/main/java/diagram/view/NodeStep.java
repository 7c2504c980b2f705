package diagram.view;

public class NodeStep {
}
