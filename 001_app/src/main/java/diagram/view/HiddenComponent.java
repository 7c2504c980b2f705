package diagram.view;

public class HiddenComponent {
}
