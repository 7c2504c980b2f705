package diagram.view;

public class ViewMode {
}
