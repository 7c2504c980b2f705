package diagram.view;

public class CoreLayout {
}
