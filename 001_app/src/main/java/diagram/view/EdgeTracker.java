package diagram.view;

public class EdgeTracker {
}
