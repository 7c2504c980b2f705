package diagram.view;

public class GraphBuilder2 {
}
