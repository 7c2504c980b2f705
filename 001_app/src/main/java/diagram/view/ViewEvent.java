package diagram.view;

public class ViewEvent {
}
