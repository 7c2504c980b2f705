package diagram.view;

public class ListRendererOwner {
}
