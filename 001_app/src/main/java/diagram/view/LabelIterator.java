package diagram.view;

public class LabelIterator {
}
