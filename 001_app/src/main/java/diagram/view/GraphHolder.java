package diagram.view;

public class GraphHolder {
}
