package diagram.view;

public class PrintController {
}
