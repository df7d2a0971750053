/*
 * Records, through found, each inspected class that reports a main method; all other classes are
 * passed over.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * Finds the classes with a "public static void main(String[])" method.
 */
public class MainClassDetector extends AClassesDetector {
	@Override
	public void inspect(ClassInformation info) {
		if (info.hasMainMethod()) {
			found(info);
		}
	}
}
