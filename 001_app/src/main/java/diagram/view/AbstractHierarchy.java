package diagram.view;

public class AbstractHierarchy {
}
