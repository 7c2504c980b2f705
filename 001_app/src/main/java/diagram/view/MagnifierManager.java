package diagram.view;

public class MagnifierManager {
}
