package diagram.view;

public class GraphHost {
}
