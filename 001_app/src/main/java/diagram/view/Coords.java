package diagram.view;

public class Coords {
}
