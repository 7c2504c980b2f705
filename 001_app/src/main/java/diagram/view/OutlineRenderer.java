package diagram.view;

public class OutlineRenderer {
}
