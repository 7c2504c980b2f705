package diagram.view;

public class PrintHelper {
}
