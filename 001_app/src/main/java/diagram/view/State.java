package diagram.view;

public class State {
}
