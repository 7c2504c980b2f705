package diagram.view;

public class AnchorHandle {
}
