package org.pf.tools.cda.ui.plugin.support;

import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.xpi.IIntegrationService;
import org.calvero.odem.IExplorationContext;

/**
 * Sub-window whose frame comes from a plugin; the window also acts as that plugin's integration
 * service.
 */
public class ExtensionSubWindowController extends SubWindowController implements IIntegrationService {
    private ASubWindowPlugin plugin = null;
    private AModelObject modelElement = null;
    
    protected ASubWindowPlugin getPlugin() {
        return plugin;
    }

    protected void setPlugin(ASubWindowPlugin plugin) {
        this.plugin = plugin;
    }

    protected AModelObject getModelElement() {
        return modelElement;
    }

    protected void setModelElement(AModelObject modelElement) {
        this.modelElement = modelElement;
    }

    public ExtensionSubWindowController(String id, MainController controller, AModelObject modelElement,
            ASubWindowPlugin plugin) {
        // modelElement and plugin must be non-null: the workset is read from modelElement and the plugin
        // is registered right away.
        super(id, controller, modelElement.getWorkset());
        setModelElement(modelElement);
        setPlugin(plugin);
        getPlugin().setIntegrationService(this);
    }

    public IExplorationContext getExplorationContext() {
        return getWorkset();
    }

    /**
     * Called when the plugin is done, which closes this window.
     */
    public void executionFinished() {
        // just close
        close();
    }

    protected void initView() {
        // If the plugin throws, the exception is printed and passed on, so the window is not
        // launched without a frame.
        try {
            setFrame(getPlugin().createFrame(getModelElement()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void acceptWindowCloseRequest() {
        // The plugin is disposed before the superclass carries out the close.
        if (getPlugin() != null) {
            getPlugin().dispose();
        }
        super.acceptWindowCloseRequest();
    }
}
