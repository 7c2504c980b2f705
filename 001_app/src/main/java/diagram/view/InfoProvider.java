package diagram.view;

public class InfoProvider {
}
