package diagram.view;

public class PanningTool {
}
