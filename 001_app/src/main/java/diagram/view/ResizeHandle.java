package diagram.view;

public class ResizeHandle {
}
