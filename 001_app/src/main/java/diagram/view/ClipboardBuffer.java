package diagram.view;

public class ClipboardBuffer {
}
