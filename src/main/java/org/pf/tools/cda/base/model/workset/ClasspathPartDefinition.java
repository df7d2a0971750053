/*
 * Holds one classpath entry as its definition text, kept as written with any variable references
 * and wildcards left in, together with a type. copy and isSameAs let Workset copy the parts for
 * editing and tell, position by position, whether any part changed.
 */
package org.pf.tools.cda.base.model.workset;

import java.util.Collection;
import java.util.Objects;

import org.pf.tools.cda.base.model.IStringRepresentation;

/**
 * One entry of the classpath of a workset: a definition text (a path that may hold variable
 * references like "${LIB}" and wildcards like "*.jar") and its type.
 */
public class ClasspathPartDefinition implements IStringRepresentation {
	private String definition;
	private ClasspathPartDefinitionType type;

	public ClasspathPartDefinition(String definition, ClasspathPartDefinitionType type) {
		this.definition = definition;
		// A null type becomes BINARIES, so a newly constructed part always has a type.
		this.type = type == null ? ClasspathPartDefinitionType.BINARIES : type;
	}

	public static ClasspathPartDefinition[] collectionToArray(Collection<?> collection) {
		// An element that is not a ClasspathPartDefinition makes toArray throw
		// ArrayStoreException.
		return collection.toArray(new ClasspathPartDefinition[0]);
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public ClasspathPartDefinitionType getType() {
		return type;
	}

	public void setType(ClasspathPartDefinitionType type) {
		this.type = type;
	}

	@Override
	public String getStringRepresentation() {
		return definition;
	}

	public ClasspathPartDefinition copy() {
		return new ClasspathPartDefinition(definition, type);
	}

	/** Returns true if both have the same definition and type. */
	public boolean isSameAs(ClasspathPartDefinition other) {
		// Objects.equals lets two null definitions compare equal; the types are compared by
		// reference.
		return type == other.type && Objects.equals(definition, other.definition);
	}

	@Override
	public String toString() {
		return definition;
	}
}
