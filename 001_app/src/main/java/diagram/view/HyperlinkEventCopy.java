package diagram.view;

public class HyperlinkEventCopy {
}
