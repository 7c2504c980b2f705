package diagram.view;

public class GraphComponent {
}
