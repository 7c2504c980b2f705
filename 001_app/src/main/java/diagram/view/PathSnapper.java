package diagram.view;

public class PathSnapper {
}
