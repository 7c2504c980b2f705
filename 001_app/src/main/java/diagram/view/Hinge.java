package diagram.view;

public class Hinge {
}
