package diagram.view;

public class AccessToken {
}
