package diagram.view;

public class Scratch {
}
