package diagram.view;

public class AnchorInfo {
}
