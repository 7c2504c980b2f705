package diagram.view;

public class ChainedPathCalculator {
}
