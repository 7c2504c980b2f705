package diagram.view;

public class PathHint {
}
