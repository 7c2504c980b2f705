package diagram.view;

public class GroupBehavior {
}
