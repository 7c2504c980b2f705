package diagram.view;

public class BendEditor {
}
