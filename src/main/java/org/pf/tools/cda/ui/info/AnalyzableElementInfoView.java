package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.application.ApplicationContext;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.base.model.AnalyzableElementType;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dependency.DependencyInfoView;

/**
 * Tabbed info view for an analyzable element. The view contains the actual information
 * presented and several tabs with further information like dependencies, decompiled
 * source code etc..
 */
public class AnalyzableElementInfoView extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Tab index for the dependency tab. */
	protected static final int TAB_DEPENDENCIES	= 1;

	/** Tab index for the decompiled source code tab. */
	protected static final int TAB_DECOMPILED	= 2;

	/** Tabbed pane containing the tabs. */
	private JTabbedPane tabs		= null;

	/** Tabbed pane containing the tabs. */
	protected JTabbedPane getTabs() {
		return this.tabs;
	}

	/** Tabbed pane containing the tabs. */
	protected void setTabs(JTabbedPane tabs) {
		this.tabs = tabs;
	}

	 /** The type of the element which is analyzed. */
	private AnalyzableElementType	elementType		= null;

	/** The type of the element which is analyzed. */
	protected AnalyzableElementType getElementType() {
		return this.elementType;
	}

	/** The type of the element which is analyzed. */
	protected void setElementType(AnalyzableElementType elementType) {
		this.elementType = elementType;
	}

	public AnalyzableElementInfoView(JPanel overviewPanel, IAnalyzableElement ae) {
		super(new FormLayout("fill:pref:grow", "fill:pref:grow"));
		// The element type must be set before init(), which reads it to decide whether the third
		// tab is created.
		setElementType(ae.getAnalyzableElementType());
		init(overviewPanel);
	}

	/** Returns the dependency info view if any. */
	public DependencyInfoView getDependencyView() {
		DynamicPanelSlot	pSlot	= null;
		DependencyInfoView	v		= null;

		pSlot = getDependencyTab();
		if (pSlot == null) {
			v = null;
		}
		else {
			v = (DependencyInfoView)pSlot.getPanel();
		}

		return v;
	}

	/** Sets/replaces the dependency info view. */
	public void setDependencyView(DependencyInfoView v) {
		DynamicPanelSlot	pSlot	= null;

		pSlot = getDependencyTab();
		// A null view only disables the tab; the previous panel stays in the slot.
		if (pSlot != null && v != null) {
			// Replace current panel with new one
			pSlot.setPanel(v);
			enableTab(TAB_DEPENDENCIES);
		}
		else {
			disableTab(TAB_DEPENDENCIES);
		}
	}

	/** Returns the decompiled view if any. */
	public JPanel getDecompiledView() {
		DynamicPanelSlot	pSlot	= null;
		JPanel				pnl		= null;

		// This is valid only for CLASS elements. Otherwise there is no tab at index 2 and
		// JTabbedPane throws IndexOutOfBoundsException.
		pSlot = getDecompiledTab();
		if (pSlot == null) {
			pnl = null;
		}
		else {
			pnl = pSlot.getPanel();
		}

		return pnl;
	}

	/** Sets/replaces the decompiled source code view. */
	public void setDecompiledView(JPanel pnl) {
		DynamicPanelSlot	pSlot			= null;

		// For non-CLASS elements there is no tab at index 2, so this fails before either branch is
		// reached.
		pSlot = getDecompiledTab();
		if (pSlot != null && pnl != null) {
			// Replace current panel with new one
			pSlot.setPanel(pnl);
			enableTab(TAB_DECOMPILED);
		}
		else {
			disableTab(TAB_DECOMPILED);
		}
	}

	/** Evaluate, whether the dependency tab is enabled or not. */
	public boolean hasDependencyView() {
		return getTabs().isEnabledAt(TAB_DEPENDENCIES);
	}

	/** Evaluate, whether the decompiled source code tab is enabled or not. */
	public boolean hasDecompiledView() {
		// This guard is needed because isEnabledAt(2) would throw for elements that have only two
		// tabs.
		if (getElementType() != AnalyzableElementType.CLASS) {
			return false;
		}
		return getTabs().isEnabledAt(TAB_DECOMPILED);
	}

	/**
	 * Select the dependency tab view, if enabled.
	 * @return  True, if the dependency tab has been selected and false otherwise.
	 */
	public boolean selectDependencyTab() {
		if(hasDependencyView()) {
			getTabs().setSelectedIndex(TAB_DEPENDENCIES);
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Select the decompiled tab view, if enabled.
	 * @return  True, if the decompiled tab has been selected and false otherwise.
	 */
	public boolean selectDecompiledTab() {
		if(hasDecompiledView()) {
			getTabs().setSelectedIndex(TAB_DECOMPILED);
			return true;
		}else {
			return false;
		}
	}

	/** Tests, whether the dependency tab is currently shown. */
	public boolean isDependencyTabSelected() {
		return (getTabs().getSelectedIndex() == TAB_DEPENDENCIES);
	}


	/** Returns true, if the dependency tab is at the specified location. */
	public boolean isDependencyTabAtLocation(int x, int y) {
		return isTabAtLocation(x, y, TAB_DEPENDENCIES);
	}

	/** Returns true, if the decompiled source code tab is at the specified location. */
	public boolean isDecompiledTabAtLocation(int x, int y) {
		// This guard keeps non-CLASS elements from ever reporting a match for a tab index that
		// does not exist.
		if (getElementType() != AnalyzableElementType.CLASS) {
			return false;
		}
		return isTabAtLocation(x, y, TAB_DECOMPILED);
	}

	/** Do the real work of creating the tabbed pane and the related views. */
	protected void init(JPanel overviewPanel) {
		CellConstraints	cc		= null;
		JTabbedPane		tabs	= null;

		cc = new CellConstraints();

		tabs = new JTabbedPane();
		setTabs(tabs);

		tabs.add(getText("text.label.InfoOverview"), overviewPanel);
		// A slot is added rather than the final view, so setDependencyView() can swap the panel
		// later without touching the tab.
		tabs.add(getText("text.label.InfoDependencies"), new PanelSlot());

		// Until the dependency view has been created, it is disabled...
		disableTab(TAB_DEPENDENCIES);

		if (getElementType() == AnalyzableElementType.CLASS) {
			// Only class files can be decompiled.
			tabs.add(getText("text.label.InfoDecompiled"), new PanelSlot());
			disableTab(TAB_DECOMPILED);
		}

		add(tabs, cc.xy(1, 1));
	}

	/**
	 * Returns true, of the tab with the specified tab index is currently at the
	 * specified location.
	 */
	protected boolean isTabAtLocation(int x, int y, int tabIndex) {
		// indexAtLocation() returns -1 where there is no tab, which never equals a valid tab
		// index.
		return (getTabs().indexAtLocation(x, y) == tabIndex);
	}

	/** Adds the specified mouse listener to the view's tabbed pane. */
	protected void addMouseListenerToTabbedPane(MouseListener listener) {
		// Null listeners are ignored instead of being passed to the tabbed pane.
		if (listener != null) {
			getTabs().addMouseListener(listener);
		}
	}

	/** Return the dependency tab */
	protected DynamicPanelSlot getDependencyTab() {
		// This relies on init() having placed a PanelSlot at this index.
		return (DynamicPanelSlot)getTabs().getComponentAt(TAB_DEPENDENCIES);
	}

	/** Return the decompiled source code tab */
	protected DynamicPanelSlot getDecompiledTab() {
		return (DynamicPanelSlot)getTabs().getComponentAt(TAB_DECOMPILED);
	}

	/** Enables the tab with the specified index. */
	protected void enableTab(int tabIndex) {
		getTabs().setEnabledAt(tabIndex, true);
	}

	/** Disables the tab with the specified index. */
	protected void disableTab(int tabIndex) {
		getTabs().setEnabledAt(tabIndex, false);
	}

	/** Return the text with the specified key. */
	protected String getText(String key) {
		return Module.getText(key);
	}

	/**
	 * Return the application context.
	 */
	protected ApplicationContext appContext() {
		return ApplicationContext.current();
	}

}
