package diagram.view;

public class AbstractViewBehavior {
}
