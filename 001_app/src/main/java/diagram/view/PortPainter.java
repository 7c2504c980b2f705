package diagram.view;

public class PortPainter {
}
