package diagram.view;

public class NodeScheduler {
}
