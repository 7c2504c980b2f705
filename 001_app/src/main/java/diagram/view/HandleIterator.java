package diagram.view;

public class HandleIterator {
}
