package diagram.view;

public class FileOptionSupport {
}
