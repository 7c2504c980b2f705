package diagram.view;

public class EditHistory {
}
