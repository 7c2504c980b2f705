package diagram.view;

public class ActionText {
}
