package diagram.view;

public class NoOpListener {
}
