package diagram.view;

public class NodeAnimation {
}
