package diagram.view;

public class SecondaryLayerPainter {
}
