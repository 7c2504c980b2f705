package diagram.view;

public class BendEditMode {
}
