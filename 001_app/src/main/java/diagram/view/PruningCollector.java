package diagram.view;

public class PruningCollector {
}
