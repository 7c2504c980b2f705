package diagram.view;

public interface Renderer {
}
