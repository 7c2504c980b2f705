package diagram.view;

public class DragHandle {
}
