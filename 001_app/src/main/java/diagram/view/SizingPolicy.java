package diagram.view;

public class SizingPolicy {
}
