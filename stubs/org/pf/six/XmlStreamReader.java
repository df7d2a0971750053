package org.pf.six;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Reads an XML document into {@link Element}s, using the JDK's XML parser. An element's text is
 * its own text content, trimmed; whitespace-only text counts as none.
 */
public final class XmlStreamReader {
	private XmlStreamReader() {
	}

	/**
	 * Reads the document from the stream (which is closed afterwards) and returns its root
	 * element. Without validation a DTD named in the document is neither loaded nor checked.
	 *
	 * @throws Exception if the stream cannot be read or the document is not well-formed (or not
	 *                   valid, when validating)
	 */
	public static Element readFrom(InputStream stream, boolean validate) throws Exception {
		try (InputStream in = stream) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validate);
			factory.setIgnoringComments(true);
			factory.setCoalescing(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			if (validate) {
				builder.setErrorHandler(new DefaultHandler() {
					@Override
					public void error(SAXParseException ex) throws SAXParseException {
						throw ex;
					}
				});
			} else {
				builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			}
			return convert(builder.parse(in).getDocumentElement());
		}
	}

	private static Element convert(Node node) {
		StringBuilder text = new StringBuilder();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(child.getNodeValue());
		}
		String trimmed = text.toString().trim();
		Element element = new Element(node.getNodeName(), trimmed.isEmpty() ? null : trimmed);
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			element.setAttribute(attribute.getName(), attribute.getValue());
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE)
				element.addChild(convert(child));
		}
		return element;
	}
}
