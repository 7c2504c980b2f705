package diagram.view;

public class ComponentRegistry {
}
