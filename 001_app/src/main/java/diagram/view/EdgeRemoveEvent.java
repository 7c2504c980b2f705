package diagram.view;

public class EdgeRemoveEvent {
}
