package diagram.view;

public class Snapper {
}
