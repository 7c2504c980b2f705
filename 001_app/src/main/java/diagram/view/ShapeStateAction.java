package diagram.view;

public class ShapeStateAction {
}
