package diagram.view;

public interface Handle {
}
