package diagram.view;

public class ZoomToolbar {
}
