/*
 * Holds the two values of the alias dialog: a fixed container name and an alias the dialog may
 * change.
 */
package org.pf.tools.cda.ui.alias.editor;

import org.pf.model.ObservableModel;

/**
 * Data edited by the alias dialog: the full name of a container (read only) and its alias,
 * bound to the dialog's text field as attribute "aliasName".
 */
public class AliasDefinitionDataModel extends ObservableModel {

	private static final long serialVersionUID = 1L;

	private final String fullName;

	/**
	 * May be null when the container had no alias; setAliasName stores any value without checks.
	 */
	private String aliasName;

	/**
	 * @param fullName the full name of the container
	 * @param alias the current alias, which the dialog starts with (may be null)
	 */
	public AliasDefinitionDataModel(String fullName, String alias) {
		super();
		this.fullName = fullName;
		this.aliasName = alias;
	}

	public String getFullName() {
		return fullName;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
}
