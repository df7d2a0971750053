package org.pf.tools.cda.ui.table;

import java.util.Observable;
import java.util.Observer;

import org.pf.model.valueholder.BooleanHolder;
import org.pf.model.valueholder.StringHolder;

/**
 * Holds the table display option values and notifies its observers when one of them changes.
 * 
 */
public class TableDisplayOptions extends Observable implements Observer {

    // levels
    public static final String OPT_SCOPE_ALL			= "scope.all";
    public static final String VIEW_LEVEL_CLASS			= "view.classes";
    public static final String VIEW_LEVEL_PACKAGE		= "view.packages";
    public static final String VIEW_LEVEL_CONTAINER		= "view.containers";
    
	// view level
	private StringHolder viewLevel;
	
	public StringHolder getViewLevel() {
		return viewLevel;
	}
    protected void setViewLevel(StringHolder recViewLevel) {
		this.viewLevel = recViewLevel;
	}

    // class scope
	private StringHolder displayScope;

	public StringHolder getDisplayScope() {
		return displayScope;
	}
	protected void setDisplayScope(StringHolder classScope) {
		this.displayScope = classScope;
	}
	
    // display filter
	private BooleanHolder applyDisplayFiter;

	public BooleanHolder getApplyDisplayFiter() {
		return applyDisplayFiter;
	}
	protected void setApplyDisplayFiter(BooleanHolder displayFilter) {
		this.applyDisplayFiter = displayFilter;
	}


	/**
	 * The constructor of <code>TableDisplayOptions</code>.
	 */
	public TableDisplayOptions() {
		initialize();
	}
	
	// view level
	public void setViewLevelClass() { getViewLevel().setValue(VIEW_LEVEL_CLASS); }
	public void setViewLevelPackage() { getViewLevel().setValue(VIEW_LEVEL_PACKAGE); }
	public void setViewLevelContainer() { getViewLevel().setValue(VIEW_LEVEL_CONTAINER); }

	// class scope
	public void setDisplayScopeAll() { getDisplayScope().setValue(OPT_SCOPE_ALL); }

	// returning values
	public boolean isClassLevelView() { return VIEW_LEVEL_CLASS.equals(getViewLevelValue()); }
	public boolean isPackageLevelView() { return VIEW_LEVEL_PACKAGE.equals(getViewLevelValue()); }
	public boolean isContainerLevelView() { return VIEW_LEVEL_CONTAINER.equals(getViewLevelValue()); }
	
	/**
	 * Only "scope.all" counts. Any other scope value returns false.
	 */
	public boolean isAllReferredClassesScope() { return OPT_SCOPE_ALL.equals(getScopeValue()); }
	public boolean isDisplayFilterOn() { return getApplyDisplayFiter().isTrue(); }
	
	// the predicate whether the input is the scope holder
	public boolean isDisplayScopeHolder(Object aHolder) { return (getDisplayScope() == aHolder); }
	// the predicate whether the input is the view level holder
	public boolean isViewLevelHolder(Object aHolder) { return (getViewLevel() == aHolder); }
	
	// update functionality
	@Override
	public void update(Observable o, Object arg) {
		// java.util.Observable notifies only after setChanged(), so without it the forward below
		// would do nothing.
		setChanged();
		// Passes the originating holder as the argument, not this object's own state. Observers
		// use isDisplayScopeHolder and isViewLevelHolder to tell the source apart.
		notifyObservers(o);
	}
	@Override
	public synchronized void addObserver(Observer o) {
		super.addObserver(o);
	}
	
	/**
	 * Notifies observers of the change.
	 */
	public void filterPatternsChanged() {
		// Reuses the filter holder as the source, so observers react as if the filter flag changed
		// even though its value is unchanged.
		update(getApplyDisplayFiter(), null);
	}

	/**
	 * Sets a value indicating if the display filter should be active.
	 * 	 
	 * @param isDisplayFilterOn the value indicating if the display filter should be active
	 */
	public void activateDisplayFilter(boolean isDisplayFilterOn) {
		getApplyDisplayFiter().setValue(isDisplayFilterOn);
	}
	
	/**
	 * Initializes the member variables and registers this object as observer of the holders.
	 */
	protected void initialize() {
		// Defaults are class-level view, all referred classes and filter off. Each holder must
		// exist before this object can observe it.
		setViewLevel(new StringHolder(VIEW_LEVEL_CLASS));
		getViewLevel().addObserver(this);
		
        setDisplayScope(new StringHolder(OPT_SCOPE_ALL));
        getDisplayScope().addObserver(this);
        
		setApplyDisplayFiter(new BooleanHolder(false));
		getApplyDisplayFiter().addObserver(this);
	}

	/**
	 * Returns the value of the view level holder.
	 * 
	 * @return the value of the view level holder
	 */
	protected String getViewLevelValue() {
		return getViewLevel().getValue();
	}

	/**
	 * Returns the value of the display scope holder.
	 * 
	 * @return the value of the display scope holder
	 */
	protected String getScopeValue() {
		return getDisplayScope().getValue();
	}
}
