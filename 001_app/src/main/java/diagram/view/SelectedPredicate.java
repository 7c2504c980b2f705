package diagram.view;

public class SelectedPredicate {
}
