package diagram.view;

public interface Theme {
}
