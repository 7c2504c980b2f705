package diagram.view;

public class NodeRemoval {
}
