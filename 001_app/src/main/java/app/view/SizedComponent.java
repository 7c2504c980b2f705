package app.view;

public class SizedComponent {
}
