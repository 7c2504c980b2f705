package diagram.view;

public class EmptyIterator {
}
