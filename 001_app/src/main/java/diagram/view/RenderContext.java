package diagram.view;

public class RenderContext {
}
