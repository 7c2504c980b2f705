package diagram.view;

public class GraphInputEvent {
}
