/*
 * Parent side of the component tree, shared by a component and the workset's component model so
 * that either can hold sub-components.
 */
package org.pf.tools.cda.base.model;

/**
 * Holds software components: a component (its sub-components) or the component model of a workset
 * (the top-level components).
 */
public interface IComponentHolder {
	void addComponent(SoftwareComponent component);

	void removeComponent(SoftwareComponent component);

	SoftwareComponent[] getComponents();
}
