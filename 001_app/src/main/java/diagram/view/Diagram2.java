package diagram.view;

public class Diagram2 {
}
