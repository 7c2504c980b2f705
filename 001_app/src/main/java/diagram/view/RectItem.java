package diagram.view;

public class RectItem {
}
