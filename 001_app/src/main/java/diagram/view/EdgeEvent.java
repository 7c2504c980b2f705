package diagram.view;

public class EdgeEvent {
}
