package diagram.view;

public class Realizer {
}
