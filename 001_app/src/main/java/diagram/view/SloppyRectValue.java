package diagram.view;

public class SloppyRectValue {
}
