package diagram.view;

public class TypeDataProvider {
}
