package diagram.view;

public class DefaultNodeValues {
}
