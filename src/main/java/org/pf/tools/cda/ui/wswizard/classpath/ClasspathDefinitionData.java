package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;

import org.pf.model.ObservableModel;
import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;

/**
 * Simple class to bundle the data of one classpath part definition element
 * without effecting the caching (e.g. when creating a new definition the created
 * object would be unusable).
 * 
 */
class ClasspathDefinitionData extends ObservableModel {
	/**
	 * Attribute name constants used for the observable model properties; each must match its
	 * getter/setter pair.
	 */
	protected static final String ATTR_NAME_CLASSPATH = "classpath";
	protected static final String ATTR_NAME_TYPE = "type";
	protected static final String ATTR_AUTO_VAR_REPL = "autoVariableReplacement";

	private String classpath = "";
	private String separator = File.pathSeparator;
	private ClasspathPartDefinitionType type = ClasspathPartDefinitionType.BINARIES;
	private Boolean autoVariableReplacement = true;

	protected String getClasspath() {
		return classpath;
	}

	protected String getSeparator() {
		return separator;
	}

	protected void setSeparator(String separator) {
		this.separator = separator;
	}

	protected ClasspathPartDefinitionType getType() {
		return type;
	}

	protected void setType(ClasspathPartDefinitionType type) {
		this.type = type;
	}

	protected Boolean getAutoVariableReplacement() {
		return autoVariableReplacement;
	}

	protected void setAutoVariableReplacement(Boolean autoVariableReplacement) {
		this.autoVariableReplacement = autoVariableReplacement;
	}

	/**
	 * Tests for validity. Data must be normalized before this method is called
	 * (see normalize).
	 * 
	 * @return True if the data is valid.
	 * @see #normalize()
	 */
	public boolean isValid() {
		// Trimming happens here, so callers need not normalize first. A classpath of only blanks
		// becomes "" and is rejected, and the trimmed value stays stored.
		normalize();

		return getClasspath().length() > 0;
	}

	public String[] getParts() {
		// Splits on the separator, which defaults to File.pathSeparator (";" on Windows, ":"
		// elsewhere).
		return str().parts(getClasspath(), getSeparator());
	}

	public String getPart() {
		return getClasspath();
	}

	public void setPart(String part) {
		setClasspath(part);
	}

	public void updateFrom(ClasspathDefinitionData data) {
		// Only the part and the type are copied. Separator and auto replacement keep this object's
		// own values.
		setPart(data.getPart());
		setType(data.getType());
	}

	/**
	 * Preprocesses the data - shall be called on each try to use the data.
	 */
	protected void normalize() {
		setClasspath(getClasspath().trim());
	}

	protected void setClasspath(String classpath) {
		// A null is ignored, so classpath is never null; normalize() and isValid() rely on that.
		if (classpath != null) {
			this.classpath = classpath;
		}
	}

	protected StringUtil str() {
		return StringUtil.current();
	}
}
