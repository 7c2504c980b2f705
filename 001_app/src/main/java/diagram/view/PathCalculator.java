package diagram.view;

public interface PathCalculator {
}
