package diagram.view;

public class SecondaryItemPainter {
}
