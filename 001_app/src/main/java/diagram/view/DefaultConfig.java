package diagram.view;

public class DefaultConfig {
}
