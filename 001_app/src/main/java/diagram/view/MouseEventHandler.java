package diagram.view;

public class MouseEventHandler {
}
