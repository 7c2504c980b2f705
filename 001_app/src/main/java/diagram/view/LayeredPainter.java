package diagram.view;

public class LayeredPainter {
}
