package diagram.view;

public class DropHighlighter {
}
