package diagram.reflect;

public class GraphEvent {
}
