package diagram.view;

public class GroupCollector {
}
