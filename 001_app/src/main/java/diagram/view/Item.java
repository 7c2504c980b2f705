package diagram.view;

public class Item {
}
