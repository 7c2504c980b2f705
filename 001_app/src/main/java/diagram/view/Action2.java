package diagram.view;

public interface Action2 {
}
