package diagram.view;

public class DragController {
}
