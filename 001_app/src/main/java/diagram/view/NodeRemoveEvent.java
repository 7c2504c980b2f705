package diagram.view;

public class NodeRemoveEvent {
}
