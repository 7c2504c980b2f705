package diagram.view;

public class InterpolatedPair {
}
