package diagram.view;

public class HingeRuleX {
}
