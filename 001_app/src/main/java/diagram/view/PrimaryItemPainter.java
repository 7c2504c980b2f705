package diagram.view;

public class PrimaryItemPainter {
}
