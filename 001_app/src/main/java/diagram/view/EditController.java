package diagram.view;

public class EditController {
}
