package diagram.view;

public class SelectionModel {
}
