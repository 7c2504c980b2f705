package diagram.view;

public class NodeCheck {
}
