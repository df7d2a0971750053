/*
 * Mutable holder filled by ClassFileReader or OdemReader and then copied into the model by
 * WorksetInitializer. Its two add methods turn every referred name into dotted form and drop
 * references to the class itself, so callers may pass names in any of the class file forms.
 */
package org.pf.tools.cda.core.init;

import java.util.HashSet;
import java.util.Set;

/**
 * The facts of one class as read from a class file or an ODEM XML description, before they are
 * put into the model. All class names are qualified and dotted.
 */
final class ClassFacts {
	/** Qualified name, e.g. "a.b.C$D". */
	String name;
	/**
	 * Access flags as in the class file (ACC_INTERFACE, ACC_ANNOTATION, ACC_ENUM, ACC_ABSTRACT,
	 * ...). For nested classes these are the real flags of the InnerClasses attribute.
	 */
	int access;
	/** Superclass name, or null. */
	String superName;
	/** Directly implemented (classes) or extended (interfaces) interfaces. */
	String[] interfaces = new String[0];
	/** Class file major and minor version; major is -1 when unknown (ODEM). */
	int major = -1;
	/**
	 * Minor version from the class file; it stays 0 for ODEM descriptions.
	 */
	int minor;
	/**
	 * True only when ClassFileReader saw a public static main(String[]); ODEM input never sets it.
	 */
	boolean mainMethod;
	/** Size of the class file in bytes; -1 when unknown (ODEM). */
	long fileSize = -1;
	/** Every class this class refers to, without itself; superclass and interfaces included. */
	final Set<String> referred = new HashSet<String>();

	/**
	 * Adds a referred class given in internal form ("a/b/C"), dotted form or as an array type
	 * ("[La/b/C;"); primitives and the class itself are dropped.
	 */
	void addReferred(String name) {
		if (name == null) {
			return;
		}
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') {
			i++;
		}
		// Counts the leading '[': "[[La/b/C;" gives i = 2 and is cut to "a/b/C", while "[I" has no
		// 'L' after the brackets and is dropped.
		if (i > 0) {
			// array descriptor: only object element types count
			if (i >= name.length() || name.charAt(i) != 'L' || !name.endsWith(";")) {
				return;
			}
			name = name.substring(i + 1, name.length() - 1);
		}
		name = name.replace('/', '.');
		// The check against this.name happens after dotting, so name must be set before references
		// are added, or a reference to the class itself is kept.
		if (!name.isEmpty() && !name.equals(this.name)) {
			referred.add(name);
		}
	}

	/**
	 * Adds every class named in a field or method descriptor ("(ILa/B;[La/C;)V").
	 */
	void addDescriptor(String descriptor) {
		if (descriptor == null) {
			return;
		}
		// Each object type starts at an 'L' and ends at the next ';'. In "(ILa/B;[La/C;)V" the
		// scan takes "a/B", then searches on from that ';' and takes "a/C". Primitive codes never
		// use 'L', and a missing ';' just ends the scan.
		int start = descriptor.indexOf('L');
		while (start >= 0) {
			int end = descriptor.indexOf(';', start);
			if (end < 0) {
				return;
			}
			addReferred(descriptor.substring(start + 1, end));
			start = descriptor.indexOf('L', end);
		}
	}
}
