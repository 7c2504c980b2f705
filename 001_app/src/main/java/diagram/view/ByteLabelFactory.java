package diagram.view;

public class ByteLabelFactory {
}
