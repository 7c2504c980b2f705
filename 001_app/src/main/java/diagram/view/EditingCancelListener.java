package diagram.view;

public class EditingCancelListener {
}
