package diagram.view;

public class ChainedIterator {
}
