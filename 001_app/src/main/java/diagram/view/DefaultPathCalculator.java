package diagram.view;

public class DefaultPathCalculator {
}
