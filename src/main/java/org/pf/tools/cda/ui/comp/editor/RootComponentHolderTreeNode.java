package org.pf.tools.cda.ui.comp.editor;

import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Tree node for the root of a component Tree - just an association of a workset to its components.
 */
public class RootComponentHolderTreeNode extends WorksetTreeNode {
    private static final long serialVersionUID = 1L;
    /**
     * Create new node for the given object.
     * @param compRoot a component holder, manages a list of candidate components.
     */
    public RootComponentHolderTreeNode(Workset compRoot) {
        super(compRoot);
    }

    /**
     * One child per top-level component of the workset, in array order. A workset without
     * components gets no children.
     */
    @Override protected void initChildren() {
        SoftwareComponent[] coList = getWorkset().getComponents();
        for(int i = 0; i < coList.length; i++) {
            add(new SoftwareComponentTreeNode(coList[i]));
        }
    }
}
