package diagram.view;

public class ActionHost {
}
