package diagram.view;

public class Grouping {
}
