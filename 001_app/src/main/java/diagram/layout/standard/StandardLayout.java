package diagram.layout.standard;

public class StandardLayout {
}
