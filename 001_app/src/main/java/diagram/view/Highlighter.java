package diagram.view;

public class Highlighter {
}
