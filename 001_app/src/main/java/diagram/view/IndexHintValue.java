package diagram.view;

public class IndexHintValue {
}
