/*
 * Builds a Workset from a workset XML file. readWorkset checks the path and parses it with the
 * validating builder from createBuilder. It then copies the root attributes and each section into
 * a new Workset: variables, classpath parts, both filter lists, the component tree and the
 * container settings. child and children look only at direct element children, and children of
 * null is an empty list, so a missing section adds nothing. All element and attribute names come
 * from WorksetWriter's constants.
 */
package org.pf.tools.cda.core.io.workset;

import static org.pf.tools.cda.core.io.workset.WorksetWriter.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.pf.tools.cda.base.model.IComponentHolder;
import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads a workset file (*.ws) written by {@link WorksetWriter}. The file is validated against the
 * DTD "workset.dtd" shipped with the program.
 */
public class WorksetReader {

	/**
	 * Reads the workset of the given file. The workset is not dirty, knows its file and is not
	 * initialised yet.
	 *
	 * @throws WorksetReaderException with a message naming the file and the problem
	 */
	public static Workset readWorkset(String filename) throws WorksetReaderException {
		File file = new File(filename);
		// isFile is false both for a missing path and for a directory, so either case gets this
		// message.
		if (!file.isFile())
			throw new WorksetReaderException("The workset file '" + filename + "' does not exist.");
		Document doc;
		try {
			doc = createBuilder().parse(file);
		} catch (SAXParseException ex) {
			// SAXParseException has to be caught before the multi-catch because it is a subclass
			// of SAXException; it carries the line of the syntax or DTD error that the error
			// handler rethrows.
			throw new WorksetReaderException("The workset file '" + filename + "' is not valid (line "
					+ ex.getLineNumber() + "): " + ex.getMessage(), ex);
		} catch (SAXException | IOException | ParserConfigurationException ex) {
			throw new WorksetReaderException("The workset file '" + filename + "' cannot be read: " + ex.getMessage(), ex);
		}
		Element root = doc.getDocumentElement();
		Workset workset = new Workset(root.getAttribute(NAME));
		// getAttribute returns an empty string for a missing attribute, and parseBoolean reads
		// that as false; so does any value other than "true" in any letter case, for example
		// "yes".
		workset.setAutoReloadable(Boolean.parseBoolean(root.getAttribute(AUTO_RELOAD)));
		workset.setShortContainerNames(Boolean.parseBoolean(root.getAttribute(SHORT_CONTAINER_NAMES)));
		for (Element each : children(child(root, VARIABLES), VARIABLE))
			workset.getVariables().add(each.getAttribute(NAME), each.getAttribute(VALUE));
		for (Element each : children(child(root, CLASSPATH), PART)) {
			workset.getClasspathParts().add(new ClasspathPartDefinition(each.getAttribute(DEFINITION),
					ClasspathPartDefinitionType.valueOf(each.getAttribute(TYPE))));
		}
		for (Element each : children(child(root, VIEW_FILTERS), FILTER))
			workset.addViewFilter(readFilter(each));
		for (Element each : children(child(root, IGNORE_FILTERS), FILTER))
			workset.addIgnoreFilter(readFilter(each));
		for (Element each : children(child(root, COMPONENTS), COMPONENT))
			readComponent(each, workset, workset.getComponentModel());
		for (Element each : children(child(root, CONTAINERS), CONTAINER)) {
			String name = each.getAttribute(NAME);
			// hasAttribute keeps a missing alias apart from an empty one, matching the writer,
			// which leaves the attribute out when there is no alias.
			if (each.hasAttribute(ALIAS))
				workset.setContainerAlias(name, each.getAttribute(ALIAS));
			workset.setThirdPartyContainer(name, Boolean.parseBoolean(each.getAttribute(THIRD_PARTY)));
		}
		workset.setFilename(filename);
		// The file name and the dirty reset come after every setter above, so the workset is
		// returned not dirty whatever those setters record.
		workset.resetDirty();
		return workset;
	}

	private static DocumentBuilder createBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Validation enforces the DTD, and it is also needed for
		// setIgnoringElementContentWhitespace to drop the indentation text nodes the writer emits.
		factory.setValidating(true);
		factory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// the DTD is always the one of the program, whether the file's folder has a copy or not
		builder.setEntityResolver((publicId, systemId) -> {
			// The writer stores the bare DTD name as system id, and the parser may resolve it
			// against the file's folder; matching on the suffix catches either form.
			if (systemId != null && systemId.endsWith(DTD)) {
				InputStream in = WorksetReader.class.getClassLoader().getResourceAsStream(DTD);
				// If the classpath has no such resource, returning null lets the parser load the
				// DTD by its system id as usual.
				if (in != null) {
					InputSource source = new InputSource(in);
					source.setSystemId(systemId);
					return source;
				}
			}
			return null;
		});
		builder.setErrorHandler(new ErrorHandler() {
			@Override
			public void warning(SAXParseException ex) {
				// warnings are ignored
			}

			@Override
			public void error(SAXParseException ex) throws SAXException {
				// Rethrowing makes any DTD violation abort the parse; by default a validating
				// parser only reports such errors and carries on.
				throw ex;
			}

			@Override
			public void fatalError(SAXParseException ex) throws SAXException {
				throw ex;
			}
		});
		return builder;
	}

	private static StringFilter readFilter(Element element) {
		StringFilter filter = new StringFilter(element.getAttribute(PATTERN));
		// Only the exact text "false" turns a filter off; a missing attribute or "FALSE" leaves it
		// active.
		filter.isActive(!"false".equals(element.getAttribute(ACTIVE)));
		return filter;
	}

	private static void readComponent(Element element, Workset workset, IComponentHolder holder) {
		SoftwareComponent component = new SoftwareComponent(element.getAttribute(NAME), workset);
		Element description = child(element, DESCRIPTION);
		if (description != null)
			component.setDescription(description.getTextContent());
		List<String> patterns = new ArrayList<>();
		// Only direct pattern children are taken, so the patterns of nested components are not
		// mixed into this one; patterns are trimmed, the description is not.
		for (Element each : children(element, PATTERN))
			patterns.add(each.getTextContent().trim());
		component.setNamespacePatterns(patterns.toArray(new String[0]));
		// The component joins its holder before its subcomponents are read, and they use it as
		// their holder, which keeps the file's nesting and order.
		holder.addComponent(component);
		for (Element each : children(element, COMPONENT))
			readComponent(each, workset, component);
	}

	private static Element child(Element parent, String name) {
		List<Element> result = children(parent, name);
		return result.isEmpty() ? null : result.get(0);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<>();
		if (parent != null) {
			// Walks the siblings in document order, skipping text, comment and other non-element
			// nodes.
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && name.equals(node.getNodeName()))
					result.add((Element) node);
			}
		}
		return result;
	}
}
