package diagram.view;

public class LayerPainter {
}
