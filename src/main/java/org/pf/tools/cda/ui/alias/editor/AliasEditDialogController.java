/*
 * Dialog controller that keeps the alias definition model given at construction, returns it as the
 * dialog's data model and supplies the alias-specific view builder.
 */
package org.pf.tools.cda.ui.alias.editor;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class AliasEditDialogController extends InputDialogController<AliasDefinitionDataModel> {
	
	private AliasDefinitionDataModel aliasDataModel = null;

	protected AliasDefinitionDataModel getAliasDataModel() {
		return aliasDataModel;
	}

	protected void setAliasDataModel(AliasDefinitionDataModel aliasDataModel) {
		this.aliasDataModel = aliasDataModel;
	}

	public AliasEditDialogController(String parentContext, AliasDefinitionDataModel dataModel) {
		super(parentContext);
		setAliasDataModel(dataModel);
	}
	
	@Override
	public AliasDefinitionDataModel getDataModel() {
		return getAliasDataModel();
	}
	
	protected EditDialogViewBuilder<AliasDefinitionDataModel> getViewBuilder() {
		// Creates a new builder on each call, bound to this controller.
		return new AliasEditDialogViewBuilder(this);
	}
}
