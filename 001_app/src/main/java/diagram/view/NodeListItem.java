package diagram.view;

public class NodeListItem {
}
