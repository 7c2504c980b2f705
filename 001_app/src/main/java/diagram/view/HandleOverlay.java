package diagram.view;

public class HandleOverlay {
}
