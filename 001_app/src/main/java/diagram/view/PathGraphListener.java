package diagram.view;

public class PathGraphListener {
}
