package diagram.view;

public class AnnotatedFactory {
}
