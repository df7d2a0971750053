/*
 * Pairs a class with its formatted source text. The text starts empty and setFormattedCode turns
 * null into the empty string, so getFormattedCode never returns null.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The decompiled, formatted source code of one class.
 */
public class DecompiledCode {
	private final ClassInformation classInfo;

	private String formattedCode = "";

	/**
	 * @param classInfo the class the code belongs to
	 */
	public DecompiledCode(ClassInformation classInfo) {
		this.classInfo = classInfo;
	}

	public ClassInformation getClassInfo() {
		return classInfo;
	}

	public String getFormattedCode() {
		return formattedCode;
	}

	public void setFormattedCode(String code) {
		formattedCode = (code == null) ? "" : code;
	}
}
