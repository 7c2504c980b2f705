package diagram.view;

public class EdgeAnimation {
}
