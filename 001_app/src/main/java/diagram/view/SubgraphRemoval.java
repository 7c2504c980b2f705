package diagram.view;

public class SubgraphRemoval {
}
