package diagram.view;

public class GroupExpansion {
}
