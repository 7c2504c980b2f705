package diagram.view;

public class WeightedAnchorRule {
}
