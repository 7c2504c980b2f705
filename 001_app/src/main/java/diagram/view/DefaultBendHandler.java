package diagram.view;

public class DefaultBendHandler {
}
