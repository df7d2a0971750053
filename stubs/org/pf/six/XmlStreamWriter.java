package org.pf.six;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Writes {@link Element}s as XML text, one element per line, indented by nesting depth.
 */
public class XmlStreamWriter {

	public XmlStreamWriter() {
	}

	/**
	 * Writes the element with its attributes, text and children to the writer (with '&amp;',
	 * '&lt;', '&gt;' and '"' escaped) and flushes the writer.
	 *
	 * @throws UncheckedIOException if the writer fails
	 */
	public void appendSIXElement(Element element, Writer writer) {
		try {
			append(element, writer, "");
			writer.flush();
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private void append(Element element, Writer writer, String indent) throws IOException {
		writer.write(indent + "<" + element.getName());
		for (String each : element.getAttributeNames())
			writer.write(" " + each + "=\"" + escaped(element.getAttribute(each)) + "\"");
		writer.write(">");
		if (element.getText() != null)
			writer.write(escaped(element.getText()));
		if (element.hasChildren()) {
			writer.write("\n");
			for (Element each : element.getChildren())
				append(each, writer, indent + "  ");
			writer.write(indent);
		}
		writer.write("</" + element.getName() + ">\n");
	}

	private static String escaped(String text) {
		StringBuilder result = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': result.append("&amp;"); break;
				case '<': result.append("&lt;"); break;
				case '>': result.append("&gt;"); break;
				case '"': result.append("&quot;"); break;
				default: result.append(c);
			}
		}
		return result.toString();
	}
}
