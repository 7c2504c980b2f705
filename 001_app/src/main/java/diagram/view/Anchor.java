package diagram.view;

public class Anchor {
}
