/*
 * A dynamic panel that shows dependency information and keeps its own registry of model adaptors.
 * addModelAdaptor puts each adaptor into the registry, and release hands the release on to that
 * registry. The builder fills the panel's named slot with the dependency table.
 */
package org.pf.tools.cda.ui.dependency;

import java.awt.LayoutManager;

import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptorRegistry;
import org.pf.mvc.view.IModelAdaptorRegisteringView;
import org.pf.swing.DynamicPanel;

public class DependencyInfoView 
        extends DynamicPanel
        implements IModelAdaptorRegisteringView {
    private static final long serialVersionUID = 1L;
    
    /**
     * Created with the view, so adaptors can be registered as soon as the view exists.
     */
    private ModelAdaptorRegistry modelAdaptorRegistry = new ModelAdaptorRegistry();
    
    protected ModelAdaptorRegistry getModelAdaptorRegistry() {
        return modelAdaptorRegistry;
    }
    protected void setModelAdaptorRegistry(ModelAdaptorRegistry modelAdaptorRegistry) {
        this.modelAdaptorRegistry = modelAdaptorRegistry;
    }

    public DependencyInfoView() {
        super();
    }
    
    public DependencyInfoView(LayoutManager manager) {
        super(manager);
    }

    @Override
    public void addModelAdaptor(ModelAdaptor modelAdaptor) {
        getModelAdaptorRegistry().addModelAdaptor(modelAdaptor);
    }
    
    /**
     * Releases every adaptor held by the current registry; call this when the view is discarded.
     */
    public void release() {
        getModelAdaptorRegistry().release();
    }
}
