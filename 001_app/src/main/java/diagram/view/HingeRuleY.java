package diagram.view;

public class HingeRuleY {
}
