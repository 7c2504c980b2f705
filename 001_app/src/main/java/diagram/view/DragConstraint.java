package diagram.view;

public class DragConstraint {
}
