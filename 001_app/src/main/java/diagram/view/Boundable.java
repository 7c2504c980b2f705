package diagram.view;

public interface Boundable {
}
