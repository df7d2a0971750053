/*
 * Writes a Workset as the XML that WorksetReader reads back. saveWorkset and saveWorksetAs both go
 * through write, which builds a DOM tree with createDocument and streams it through an indenting
 * UTF-8 Transformer. createDocument always emits all six sections, even empty ones, and
 * addComponent recurses through nested components. The name constants are package-private and
 * statically imported by the reader, so changing one changes the format on both sides.
 */
package org.pf.tools.cda.core.io.workset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.util.NamedText;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the settings of a workset as XML file (*.ws) that refers to the DTD "workset.dtd".
 */
public class WorksetWriter {
	/**
	 * Written as the DOCTYPE system id; the reader recognises it by this suffix and substitutes
	 * its bundled copy.
	 */
	static final String DTD = "workset.dtd";
	static final String WORKSET = "workset";
	static final String NAME = "name";
	static final String AUTO_RELOAD = "auto-reload";
	static final String SHORT_CONTAINER_NAMES = "short-container-names";
	static final String VARIABLES = "variables";
	static final String VARIABLE = "variable";
	static final String VALUE = "value";
	static final String CLASSPATH = "classpath";
	static final String PART = "part";
	static final String DEFINITION = "definition";
	static final String TYPE = "type";
	static final String VIEW_FILTERS = "view-filters";
	static final String IGNORE_FILTERS = "ignore-filters";
	static final String FILTER = "filter";
	static final String PATTERN = "pattern";
	static final String ACTIVE = "active";
	static final String COMPONENTS = "components";
	static final String COMPONENT = "component";
	static final String DESCRIPTION = "description";
	static final String CONTAINERS = "containers";
	static final String CONTAINER = "container";
	static final String ALIAS = "alias";
	static final String THIRD_PARTY = "third-party";

	public WorksetWriter() {
	}

	/** Writes the workset to its file; afterwards it is not dirty. */
	public void saveWorkset(Workset workset) throws WorksetWriterException {
		// A workset that has never been given a file is refused here instead of being written
		// anywhere.
		if (workset.getFilename() == null)
			throw new WorksetWriterException("The workset '" + workset.getName() + "' has no file name.");
		write(workset, workset.getFilename());
		// Reached only when write returned normally, so a failed write leaves the dirty state as
		// it was.
		workset.resetDirty();
	}

	/** Writes the workset to the given file, which becomes its file; afterwards it is not dirty. */
	public void saveWorksetAs(Workset workset, String filename) throws WorksetWriterException {
		write(workset, filename);
		// The file name is set only after a successful write, so a failure keeps the previous
		// name.
		workset.setFilename(filename);
		workset.resetDirty();
	}

	private void write(Workset workset, String filename) throws WorksetWriterException {
		// try-with-resources closes the stream even when the transform fails; failures while
		// opening, building or transforming all become one WorksetWriterException naming the file.
		try (OutputStream out = new FileOutputStream(new File(filename))) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This is a namespaced, processor-specific property, so a transformer that doesn't
			// know it ignores it instead of failing; the JDK's built-in transformer indents by two
			// spaces.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, DTD);
			transformer.transform(new DOMSource(createDocument(workset)), new StreamResult(out));
		} catch (IOException | TransformerException | ParserConfigurationException ex) {
			throw new WorksetWriterException("The workset '" + workset.getName() + "' cannot be written to the file '"
					+ filename + "': " + ex.getMessage(), ex);
		}
	}

	private Document createDocument(Workset workset) throws ParserConfigurationException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(WORKSET);
		doc.appendChild(root);
		root.setAttribute(NAME, workset.getName());
		// String.valueOf yields "true" or "false", which the reader's parseBoolean reads back
		// unchanged.
		root.setAttribute(AUTO_RELOAD, String.valueOf(workset.isAutoReloadable()));
		root.setAttribute(SHORT_CONTAINER_NAMES, String.valueOf(workset.getShortContainerNames()));

		Element variables = add(root, VARIABLES);
		for (NamedText each : workset.getVariables()) {
			Element variable = add(variables, VARIABLE);
			variable.setAttribute(NAME, each.name());
			// A null value is written as an empty attribute, so it reads back as an empty string,
			// not null.
			variable.setAttribute(VALUE, each.text() == null ? "" : each.text());
		}
		Element classpath = add(root, CLASSPATH);
		for (ClasspathPartDefinition each : workset.getClasspathParts()) {
			Element part = add(classpath, PART);
			part.setAttribute(DEFINITION, each.getDefinition() == null ? "" : each.getDefinition());
			// name() writes the enum constant's exact name, the form the reader's valueOf expects.
			part.setAttribute(TYPE, each.getType().name());
		}
		addFilters(add(root, VIEW_FILTERS), workset.getViewFilters());
		addFilters(add(root, IGNORE_FILTERS), workset.getIgnoreFilters());
		Element components = add(root, COMPONENTS);
		for (SoftwareComponent each : workset.getComponents())
			addComponent(components, each);
		Element containers = add(root, CONTAINERS);
		for (String each : workset.getContainerNamesWithSettings()) {
			Element container = add(containers, CONTAINER);
			container.setAttribute(NAME, each);
			// No alias means no attribute, and the reader checks hasAttribute, so a missing alias
			// stays distinct from an empty one.
			if (workset.getContainerAlias(each) != null)
				container.setAttribute(ALIAS, workset.getContainerAlias(each));
			container.setAttribute(THIRD_PARTY, String.valueOf(workset.isThirdPartyContainer(each)));
		}
		return doc;
	}

	private void addFilters(Element parent, StringFilterCollection filters) {
		for (StringFilter each : filters.getFilters()) {
			Element filter = add(parent, FILTER);
			filter.setAttribute(PATTERN, each.getPattern() == null ? "" : each.getPattern());
			// The reader treats every value except "false" as active, so the written "true" and
			// "false" survive a round trip.
			filter.setAttribute(ACTIVE, String.valueOf(each.isActive()));
		}
	}

	private void addComponent(Element parent, SoftwareComponent component) {
		Element element = add(parent, COMPONENT);
		element.setAttribute(NAME, component.getName());
		// The description element is written only when the text is non-empty; on reading, its
		// absence leaves the component's default description.
		if (!component.getDescription().isEmpty())
			add(element, DESCRIPTION).setTextContent(component.getDescription());
		for (String each : component.getNamespacePatterns())
			add(element, PATTERN).setTextContent(each);
		for (SoftwareComponent each : component.getComponents())
			addComponent(element, each);
	}

	private Element add(Element parent, String name) {
		// The element must be created by the parent's own document before DOM lets it be appended
		// there.
		Element child = parent.getOwnerDocument().createElement(name);
		parent.appendChild(child);
		return child;
	}
}
