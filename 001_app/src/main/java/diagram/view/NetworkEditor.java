package diagram.view;

public class NetworkEditor {
}
