package diagram.view;

public class FloatingMouseHandler {
}
