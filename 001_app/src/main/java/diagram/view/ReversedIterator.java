package diagram.view;

public class ReversedIterator {
}
