package diagram.view;

public class LayoutContext2 {
}
