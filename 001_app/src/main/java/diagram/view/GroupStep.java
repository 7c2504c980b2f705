package diagram.view;

public class GroupStep {
}
