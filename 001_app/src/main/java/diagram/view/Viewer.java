package diagram.view;

public class Viewer {
}
