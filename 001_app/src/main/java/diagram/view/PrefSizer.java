package diagram.view;

public class PrefSizer {
}
