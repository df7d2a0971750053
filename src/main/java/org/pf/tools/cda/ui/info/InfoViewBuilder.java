package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.base.model.IAnalyzableElement;

public class InfoViewBuilder extends AbstractInfoViewBuilder {

    public InfoViewBuilder(AInfoViewController infoViewController) {
        super(infoViewController);
    }

    protected AnalyzableElementInfoView buildInfoViewFor(IAnalyzableElement analyzableElement) {
        JPanel overviewPanel = new OverviewInfoViewBuilder(getInfoViewController()).buildInfoPanelFor(analyzableElement);
        AnalyzableElementInfoView infoView = new AnalyzableElementInfoView(overviewPanel, analyzableElement);
        installMouseListenerOnTabs(infoView);
        return infoView;
    }

    protected void installMouseListenerOnTabs(final AnalyzableElementInfoView infoView) {
        // Either action may be absent from the configuration. The listener is installed only if at
        // least one is found, and each branch checks its own action for null.
        final DynamicAction dependencyAction = findAction(InfoController.ACT_ANALYZE_DEPENDENCIES);
        final DynamicAction decompileAction = findAction(InfoController.ACT_DECOMPILE_CLASS);
        if (notAllAreNull(dependencyAction, decompileAction)) {
            infoView.addMouseListenerToTabbedPane(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (dependencyAction != null && infoView.isDependencyTabAtLocation(e.getX(), e.getY())) {
                        // Only an empty tab triggers the action, so clicking a tab that already
                        // holds a view just switches to it.
                        if (infoView.hasDependencyView() == false) {
                            dependencyAction.perform(new Object[0]);
                        }
                    }
                    if (decompileAction != null && infoView.isDecompiledTabAtLocation(e.getX(), e.getY())) {
                        if (infoView.hasDecompiledView() == false) {
                            decompileAction.perform(new Object[0]);
                        }
                    }
                }
            });
        }
    }

    protected DynamicPanelSlot createInfoContainerPanel() {
        // One column and one row, both growing, so the shown panel fills the whole slot. Being a
        // FormLayout, it makes PanelSlot add panels with its single-cell constraint.
        FormLayout layout = new FormLayout("fill:10px:grow","fill:10px:grow");
        return new PanelSlot(layout);
    }

    /**
     * True as soon as one argument is non-null; false for no arguments or when all are null.
     */
    protected boolean notAllAreNull(Object ...objects) {
        for( int i=0; i < objects.length; i++) {
            if (objects[i] != null)
                return true;
        }
        return false;
    }

}
