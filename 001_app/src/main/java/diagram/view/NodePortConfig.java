package diagram.view;

public class NodePortConfig {
}
