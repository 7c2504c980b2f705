package diagram.view;

public class PrimaryLayerPainter {
}
