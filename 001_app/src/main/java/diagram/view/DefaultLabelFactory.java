package diagram.view;

public class DefaultLabelFactory {
}
