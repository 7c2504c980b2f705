package diagram.view;

public class BaseDocument {
}
