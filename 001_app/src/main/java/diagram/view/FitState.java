package diagram.view;

public class FitState {
}
