package diagram.view;

public class AbstractHandle {
}
