package diagram.view;

public class GraphOwner {
}
