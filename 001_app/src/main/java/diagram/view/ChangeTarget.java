package diagram.view;

public class ChangeTarget {
}
