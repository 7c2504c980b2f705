package diagram.view;

public class GraphEdit {
}
