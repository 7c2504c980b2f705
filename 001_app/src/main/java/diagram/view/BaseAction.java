package diagram.view;

public class BaseAction {
}
