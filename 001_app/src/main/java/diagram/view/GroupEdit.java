package diagram.view;

public class GroupEdit {
}
