package diagram.view;

public class SelectionController {
}
