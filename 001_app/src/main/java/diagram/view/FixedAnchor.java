package diagram.view;

public class FixedAnchor {
}
