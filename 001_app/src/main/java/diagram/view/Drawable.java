package diagram.view;

public interface Drawable {
}
