package org.pf.tools.cda.base.model;

/**
 * Reads the class file of a class that was only registered by name. The workset initialisation
 * sets one on the workset ({@link Workset#setClassInformationLoader}); it is used by
 * {@link ClassInformation#loadIfNecessary()}.
 */
public interface IClassInformationLoader {
	/**
	 * Reads the class file of the given class and sets its facts with
	 * {@link ClassInformation#setFacts}. Must not throw; a class that cannot be read stays
	 * incomplete.
	 */
	void loadClassInformation(ClassInformation classInfo);
}
