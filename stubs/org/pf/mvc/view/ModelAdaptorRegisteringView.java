package org.pf.mvc.view;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptorRegistry;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A panel that keeps the model adaptors of its components.
 */
public class ModelAdaptorRegisteringView extends JPanel implements IModelAdaptorRegisteringView {
	private static final long serialVersionUID = 1L;

	private final transient ModelAdaptorRegistry adaptorRegistry = new ModelAdaptorRegistry();

	public ModelAdaptorRegisteringView() {
		super();
	}

	public ModelAdaptorRegisteringView(LayoutManager layout) {
		super(layout);
	}

	@Override
	public void addModelAdaptor(ModelAdaptor adaptor) {
		adaptorRegistry.addModelAdaptor(adaptor);
	}

}
