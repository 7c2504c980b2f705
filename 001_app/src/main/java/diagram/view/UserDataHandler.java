package diagram.view;

public class UserDataHandler {
}
