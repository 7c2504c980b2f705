package diagram.view;

public class OverlayHost {
}
