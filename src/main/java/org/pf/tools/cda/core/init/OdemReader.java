/*
 * Turns an XML description into the same ClassFacts that class files give, so the rest of
 * initialization treats both alike. read parses the whole file with DOM and hands each type
 * element to readType. readType maps classification, visibility and the yes/no attributes to class
 * file access flags. It sorts the depends-on entries into superclass, interfaces and plain
 * references. Version, main method and file size stay at their unknown defaults.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.objectweb.asm.Opcodes;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an ODEM XML file: a plain description of containers, their packages (namespaces), classes
 * (types) and their dependencies, used instead of class files.
 *
 * <pre>
 * &lt;odem version="1"&gt;
 *   &lt;context name="..."&gt;
 *     &lt;container name="lib/a.jar" classification="jar|folder"&gt;
 *       &lt;namespace name="a.b"&gt;
 *         &lt;type name="a.b.C" classification="class|interface|enum|annotation"
 *               visibility="public|protected|package|private" isAbstract="yes|no" isFinal="yes|no"&gt;
 *           &lt;dependencies count="1"&gt;
 *             &lt;depends-on name="x.Y" classification="extends|implements|uses"/&gt;
 * </pre>
 *
 * The root and context elements are optional; every container element of the file counts.
 */
final class OdemReader {

	/** One container described in an ODEM file. */
	static final class Container {
		final String name;
		/** True for a container described as a folder rather than an archive. */
		final boolean folder;
		final List<ClassFacts> classes = new ArrayList<ClassFacts>();

		Container(String name, boolean folder) {
			this.name = name;
			this.folder = folder;
		}
	}

	private OdemReader() {
	}

	/**
	 * Reads the containers of the given ODEM XML file.
	 *
	 * @throws Exception if the file can't be read or parsed.
	 */
	static List<Container> read(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Searching the whole document by tag, rather than walking down from the root, is why root
		// and context may be absent.
		NodeList containers = factory.newDocumentBuilder().parse(file).getElementsByTagName("container");
		List<Container> result = new ArrayList<Container>();
		for (int i = 0; i < containers.getLength(); i++) {
			Element element = (Element) containers.item(i);
			String classification = element.getAttribute("classification");
			// "folder" or "directory" in any case marks a folder; any other or missing
			// classification means an archive.
			Container container = new Container(element.getAttribute("name"),
					classification.equalsIgnoreCase("folder") || classification.equalsIgnoreCase("directory"));
			// Collects every type element below the container at any depth, in document order.
			NodeList types = element.getElementsByTagName("type");
			for (int j = 0; j < types.getLength(); j++) {
				container.classes.add(readType((Element) types.item(j)));
			}
			result.add(container);
		}
		return result;
	}

	private static ClassFacts readType(Element type) {
		ClassFacts facts = new ClassFacts();
		facts.name = type.getAttribute("name").trim();
		// "class", or an unknown or missing classification, leaves access at 0. Interface and
		// annotation also get ACC_ABSTRACT, as in class files.
		switch (type.getAttribute("classification").toLowerCase()) {
		case "interface":
			facts.access = Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT;
			break;
		case "annotation":
			facts.access = Opcodes.ACC_ANNOTATION | Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT;
			break;
		case "enum":
			facts.access = Opcodes.ACC_ENUM;
			break;
		default:
			break;
		}
		// "package" and unknown values add no flag, which matches how package visibility looks in
		// class files.
		switch (type.getAttribute("visibility").toLowerCase()) {
		case "public":
			facts.access |= Opcodes.ACC_PUBLIC;
			break;
		case "protected":
			facts.access |= Opcodes.ACC_PROTECTED;
			break;
		case "private":
			facts.access |= Opcodes.ACC_PRIVATE;
			break;
		default:
			break;
		}
		if (isTrue(type.getAttribute("isAbstract"))) {
			facts.access |= Opcodes.ACC_ABSTRACT;
		}
		if (isTrue(type.getAttribute("isFinal"))) {
			facts.access |= Opcodes.ACC_FINAL;
		}
		List<String> interfaces = new ArrayList<String>();
		NodeList dependencies = type.getElementsByTagName("depends-on");
		for (int i = 0; i < dependencies.getLength(); i++) {
			Element dependency = (Element) dependencies.item(i);
			String name = dependency.getAttribute("name").trim();
			// Compared exactly, unlike the type's own attributes, which are lowercased.
			String kind = dependency.getAttribute("classification");
			// an interface extends interfaces, a class extends its superclass
			if (kind.equals("implements") || (kind.equals("extends") && (facts.access & Opcodes.ACC_INTERFACE) != 0)) {
				interfaces.add(name);
			} else if (kind.equals("extends")) {
				// For a class, each further extends replaces the earlier one, so the last one
				// wins; uses entries only become references.
				facts.superName = name;
			}
			// Every dependency, whatever its kind, is also a reference, so superclass and
			// interfaces appear in referred just as ClassFileReader puts them there. A dependency
			// on the type itself is dropped.
			facts.addReferred(name);
		}
		facts.interfaces = interfaces.toArray(new String[0]);
		return facts;
	}

	private static boolean isTrue(String value) {
		// DOM returns "" for an absent attribute, which counts as false here.
		return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true");
	}
}
