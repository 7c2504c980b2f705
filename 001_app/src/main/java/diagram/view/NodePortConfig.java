package diagram.view;

/** A named set of the parts that paint, place and highlight the ports of a node. */
public class NodePortConfig {
    /**
     * Fixed at construction; every painter and model part starts null until assigned.
     */
    final String name;
    NodePainter2 nodePainter;
    PortPainter portPainter;
    PortLabelModel portLabelModel;
    PortStyle portStyle;
    PortLocator portLocator;
    PortHighlight portHighlight;
    RegionPainter regionPainter;

    public NodePortConfig(String name) {
        this.name = name;
    }
}
