/*
 * Observable model holding four boolean flags for cycle detection. By default, cycles in the same
 * package and in the same package branch are ignored, cycles in the same container are not, and
 * third-party libraries are ignored. The options dialog binds one checkbox to each flag by its
 * property name. The readers are protected and named like the flags; the setters are public.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.model.ObservableModel;

class CycleDetectionOptions extends ObservableModel {

	private boolean ignoreCyclesInSamePackage = true;
	private boolean ignoreCyclesInSamePackageBranch = true;
	private boolean ignoreCyclesInSameContainer = false;
	private boolean ignoreThirdPartyLibraries = true;

	protected boolean ignoreCyclesInSamePackage() {
		return ignoreCyclesInSamePackage;
	}

	public void setIgnoreCyclesInSamePackage(boolean flag) {
		this.ignoreCyclesInSamePackage = flag;
	}

	protected boolean ignoreCyclesInSamePackageBranch() {
		return ignoreCyclesInSamePackageBranch;
	}

	public void setIgnoreCyclesInSamePackageBranch(boolean flag) {
		this.ignoreCyclesInSamePackageBranch = flag;
	}

	protected boolean ignoreCyclesInSameContainer() {
		return ignoreCyclesInSameContainer;
	}

	public void setIgnoreCyclesInSameContainer(boolean flag) {
		this.ignoreCyclesInSameContainer = flag;
	}

	protected boolean ignoreThirdPartyLibraries() {
		return ignoreThirdPartyLibraries;
	}

	public void setIgnoreThirdPartyLibraries(boolean flag) {
		this.ignoreThirdPartyLibraries = flag;
	}

	public CycleDetectionOptions() {
		super();
	}
}
