package diagram.view;

public class ChildTracker {
}
