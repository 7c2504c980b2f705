package diagram.view;

public class UngroupStep {
}
