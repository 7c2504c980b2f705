package diagram.view;

public interface ItemVisitor {
}
