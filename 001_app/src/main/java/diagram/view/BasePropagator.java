package diagram.view;

public class BasePropagator {
}
