package diagram.view;

public class ModelCollection {
}
