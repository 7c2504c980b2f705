package diagram.view;

public class OptionVisitor {
}
