package diagram.view;

public interface Animation {
}
