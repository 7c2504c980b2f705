package diagram.view;

public class BendHandler {
}
