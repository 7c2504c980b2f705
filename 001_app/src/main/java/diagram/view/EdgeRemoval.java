package diagram.view;

public class EdgeRemoval {
}
