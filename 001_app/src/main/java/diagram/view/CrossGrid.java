package diagram.view;

public class CrossGrid {
}
