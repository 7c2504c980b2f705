package diagram.view;

public class ModelItem {
}
