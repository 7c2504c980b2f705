package diagram.view;

public class EdgeUpdate {
}
