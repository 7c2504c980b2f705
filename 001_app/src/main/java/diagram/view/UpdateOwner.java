package diagram.view;

public class UpdateOwner {
}
