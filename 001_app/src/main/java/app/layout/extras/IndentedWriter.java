package app.layout.extras;

import java.io.IOException;
import java.io.Writer;

class IndentedWriter {
    private StringBuffer buffer = new StringBuffer(100);
    private int depth;
    private Writer out;
    private String lineSeparator;

    public IndentedWriter(Writer out) {
        this.buffer.append("\t\t\t\t");
        this.depth = 0;
        this.out = out;
        this.lineSeparator = System.getProperty("line.separator");
    }

    protected void writeIndent() throws IOException {
        int flag = LayoutGraph2.debugFlag;
        int indent = this.depth;

        // grow the tab buffer by doubling until it covers the current depth
        do {
            if (this.buffer.length() < indent) {
                this.buffer.append(this.buffer.toString());
                if (flag == 0) {
                    continue;
                }
                return;
            }
            break;
        } while(flag == 0);

        this.out.write(this.buffer.toString(), 0, indent);
    }

    public void openGroup(String name) throws IOException {
        this.writeIndent();
        this.out.write(name);
        this.out.write(this.lineSeparator);
        this.writeIndent();
        this.out.write(new StringBuffer().append("[").append(this.lineSeparator).toString());
        ++this.depth;
    }

    protected void writeEntry(String name, String value) throws IOException {
        this.writeIndent();
        this.out.write(name);
        this.out.write(9);
        this.out.write(value);
        this.out.write(this.lineSeparator);
    }

    public void writeAttribute(String name, double value) throws IOException {
        this.writeEntry(name, Double.toString(value));
    }

    public void writeAttribute(String name, int value) throws IOException {
        this.writeEntry(name, Integer.toString(value));
    }

    public void writeAttribute(String name, Number value) throws IOException {
        this.writeEntry(name, value.toString());
    }

    public void writeAttribute(String name, boolean value) throws IOException {
        this.writeEntry(name, value ? "1" : "0");
    }

    public void writeAttribute(String name, String value) throws IOException {
        this.writeEntry(name, this.quote(value));
    }

    public void writeAttribute(String name, Object value) throws IOException {
        int flag = LayoutGraph2.debugFlag;
        do {
            if (value == null) {
                this.writeAttribute(name, "null");
                break;
            }

            do {
                if (value instanceof Double) {
                    this.writeAttribute(name, ((Double)value).doubleValue());
                    if (flag == 0) {
                        break;
                    }
                }

                do {
                    if (value instanceof Integer) {
                        this.writeAttribute(name, ((Integer)value).intValue());
                        if (flag == 0) {
                            break;
                        }
                    }

                    do {
                        if (value instanceof Number) {
                            this.writeAttribute(name, ((Number)value).doubleValue());
                            if (flag == 0) {
                                break;
                            }
                        }

                        this.writeAttribute(name, value.toString());
                        if (flag != 0) {
                            this.writeAttribute(name, "null");
                        }
                    } while(false);
                } while(false);
            } while(false);
        } while(false);

    }

    protected String quote(String text) {
        int flag = LayoutGraph2.debugFlag;
        char marker = '\u0000';
        int index = 0;

        // first pass: find out whether any character needs escaping
        do {
            if (index < text.length()) {
                char current = text.charAt(index);
                scan: {
                    marker = (char)current;
                    if (flag != 0) {
                        break;
                    }

                    if (marker <= 255 && current != '\n' && current != '&' && current != '"') {
                        break scan;
                    }

                    marker = (char)1;
                    if (flag == 0) {
                        break;
                    }
                }

                ++index;
                if (flag == 0) {
                    continue;
                }
            }

            marker = (char)0;
            break;
        } while(flag == 0);

        if (marker == 0) {
            return new StringBuffer().append('"').append(text).append('"').toString();
        } else {
            StringBuffer result = new StringBuffer(text.length() + 5);
            result.append('"');
            int pos = 0;

            do {
                if (pos < text.length()) {
                    char ch = text.charAt(pos);
                    if (flag != 0) {
                        break;
                    }

                    escaped: {
                        do {
                            if (ch > 255) {
                                result.append("&#x");
                                result.append(Integer.toHexString(ch));
                                result.append(';');
                                if (flag == 0) {
                                    break escaped;
                                }
                            }

                            switch(ch) {
                            case '"':
                                result.append("&quot;");
                                if (flag == 0) {
                                    break escaped;
                                }
                            case '&':
                                result.append("&amp;");
                                if (flag == 0) {
                                    break escaped;
                                }
                            default:
                                result.append(ch);
                            }
                        } while(false);
                    }

                    ++pos;
                    if (flag == 0) {
                        continue;
                    }
                }

                result.append('"');
                return result.toString();
            } while(flag == 0);

            return result.toString();
        }
    }

    public void closeGroup() throws IOException {
        --this.depth;
        this.writeIndent();
        this.out.write(new StringBuffer().append("]").append(this.lineSeparator).toString());
    }
}
