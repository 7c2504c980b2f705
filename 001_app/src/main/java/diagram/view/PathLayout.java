package diagram.view;

public class PathLayout {
}
