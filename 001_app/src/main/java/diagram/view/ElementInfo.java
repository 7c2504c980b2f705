package diagram.view;

public class ElementInfo {
}
