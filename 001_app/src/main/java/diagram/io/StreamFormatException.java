package diagram.io;

public class StreamFormatException extends java.io.IOException {
}
