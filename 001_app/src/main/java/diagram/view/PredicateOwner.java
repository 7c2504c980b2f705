package diagram.view;

public class PredicateOwner {
}
