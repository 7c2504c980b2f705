package diagram.view;

public class Hint {
}
