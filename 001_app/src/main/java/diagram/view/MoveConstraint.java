package diagram.view;

public class MoveConstraint {
}
