package diagram.view;

public class EdgePolicy {
}
