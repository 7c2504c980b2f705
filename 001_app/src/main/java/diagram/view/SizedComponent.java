package diagram.view;

public class SizedComponent {
}
