package diagram.view;

public class OuterFactory {
}
