package diagram.view;

/** How an edge realizer inserts, removes, moves, finds and counts its bends. */
public interface BendEditor {
    /**
     * Every method takes the edge and its bend collection, so one editor can serve several edges.
     */
    void insert(BaseShape edge, PortLabelCollection bends, ControlPoint bend, ControlPoint reference, int direction);

    ControlPoint remove(BaseShape edge, PortLabelCollection bends, ControlPoint bend);

    ControlPoint insertAt(BaseShape edge, PortLabelCollection bends, double x, double y, ControlPoint reference, int direction);

    void move(BaseShape edge, PortLabelCollection bends, ControlPoint bend, double x, double y);

    ControlPoint find(BaseShape edge, PortLabelCollection bends, double x, double y);

    int countBends(BaseShape edge);
}
