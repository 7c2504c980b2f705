package diagram.view;

public class ToolBase {
}
