package diagram.view;

public class Outline {
}
