package diagram.view;

public class SelectionCursor {
}
