package org.pf.tools.cda.ui.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeCellRenderer;

/**
 * Base class for implementations of view builders for the tree component of the
 * CDA tool.
 *
 * @param <C> The concrete type of the controller managing the tree view and to
 * which the view builder shall have access.
 */
public abstract class CDATreeViewBuilder<C extends CDATreeController> extends AbstractUIBuilder
{
    /**
     * Constructs a new view builder for the specified controller.
     * @param controller the controller that will manage the view.
     */
    public CDATreeViewBuilder(C controller)
    {
        super(controller);
    }

    /**
     * Returns the tree cell renderer to be used.
     */
    protected DefaultTreeCellRenderer getTreeCellRenderer()
    {
        // Each call creates a new renderer.
        return new CDATreeCellRenderer();
    }
    
    /**
     * Returns the controller cast to its concrete type.
     * @return The controller.
     */
    @SuppressWarnings("unchecked")
	protected C getMyController() {
        // The cast is unchecked because of erasure. A wrong controller type surfaces only where
        // the result is used as C.
        return (C) getController();
    }
}
