package diagram.view;

public class UpdateContext {
}
