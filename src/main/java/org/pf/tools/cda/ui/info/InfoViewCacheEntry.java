package org.pf.tools.cda.ui.info;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.ui.dependency.DependencyViewController;
import org.pf.tools.cda.ui.info.decompiled.DecompiledViewController;

public class InfoViewCacheEntry implements IReleasable {

	private AnalyzableElementInfoView infoView = null;
	private DependencyViewController dependencyViewController = null;
	private DecompiledViewController decompiledViewController = null;

	protected AnalyzableElementInfoView getInfoView() {
		return infoView;
	}
	protected void setInfoView(AnalyzableElementInfoView infoView) {
		this.infoView = infoView;
	}

	protected DependencyViewController getDependencyViewController() {
		return dependencyViewController;
	}
	protected void setDependencyViewController(DependencyViewController dependencyViewController) {
		this.dependencyViewController = dependencyViewController;
	}

	protected DecompiledViewController getDecompiledViewController() {
		return decompiledViewController;
	}
	protected void setDecompiledViewController(DecompiledViewController decompiledViewController) {
		this.decompiledViewController = decompiledViewController;
	}

	public InfoViewCacheEntry(AnalyzableElementInfoView infoView) {
		setInfoView(infoView);
	}

	/**
	 * InfoController uses these checks so that each controller is created at most once per entry.
	 */
	public boolean hasDependencyController() {
		return getDependencyViewController() != null;
	}

	public boolean hasDecompiledController() {
		return getDecompiledViewController() != null;
	}

	public void release() {
		setInfoView(null);
		// Each controller is disposed only when present and then cleared, so a second release
		// finds nothing left to dispose.
		if (hasDependencyController()) {
			getDependencyViewController().dispose();
			setDependencyViewController(null);
		}
		if (hasDecompiledController()) {
			getDecompiledViewController().dispose();
			setDecompiledViewController(null);
		}
	}

}
