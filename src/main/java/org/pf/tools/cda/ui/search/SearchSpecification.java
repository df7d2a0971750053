package org.pf.tools.cda.ui.search;

import org.pf.model.ObservableModel;
import org.pf.text.StringPattern;
import org.pf.text.StringUtil;

@SuppressWarnings("serial")
public class SearchSpecification extends ObservableModel {

	//------------------------------------------------------------------------+
	// Constants.
	public static final String ATTR_PATTERN = "pattern";
	public static final String ATTR_MATCH_CASE = "matchCase";

	/**
	 * Type codes for the factory methods and the isFor... tests. The value is never checked, so
	 * any other number makes every isFor... method return false.
	 */
	public static final int TYPE_UNKNOWN   = 0;
	public static final int TYPE_CLASS     = 1;
	public static final int TYPE_PACKAGE   = 2;
	public static final int TYPE_CONTAINER = 3;
	public static final int TYPE_WORKSET   = 4;


	//------------------------------------------------------------------------+
	// Instance variables.
	private StringPattern searchPattern = null;
	private int searchType = TYPE_UNKNOWN;


	//------------------------------------------------------------------------+
	// Accessors
	/**
	 * Returns the StringPattern object used for the search.
	 */
	public StringPattern getSearchPattern() {
		return searchPattern;
	}
	protected void setSearchPattern(StringPattern searchPattern) {
		this.searchPattern = searchPattern;
	}

	/**
	 * Returns the search type.
	 */
	public int getSearchType() {
		return searchType;
	}
	protected void setSearchType(int searchType) {
		this.searchType = searchType;
	}


	//------------------------------------------------------------------------+
	// Factory methods
	/**
	 * Returns a new search for classes.
	 */
	public static SearchSpecification newClassSearch(String pattern, boolean matchCase) {
		return new SearchSpecification(TYPE_CLASS, pattern, matchCase);
	}

	/**
	 * Returns a new search for packages.
	 */
	public static SearchSpecification newPackageSearch(String pattern, boolean matchCase) {
		return new SearchSpecification(TYPE_PACKAGE, pattern, matchCase);
	}

	/**
	 * Returns a new search for containers.
	 */
	public static SearchSpecification newContainerSearch(String pattern, boolean matchCase) {
		return new SearchSpecification(TYPE_CONTAINER, pattern, matchCase);
	}

	/**
	 * Returns a new search for worksets.
	 */
	public static SearchSpecification newWorksetSearch(String pattern, boolean matchCase) {
		return new SearchSpecification(TYPE_WORKSET, pattern, matchCase);
	}


	//------------------------------------------------------------------------+
	// Constructors
	/**
	 * Creates a new instance with the given type of search.
	 */
	public SearchSpecification(int searchType) {
		setSearchType(searchType);
		// Installs an empty pattern that ignores case, so getPattern() and getMatchCase() always
		// have a StringPattern to work on. The three-argument constructor then replaces it.
		reset();
	}

	/**
	 * Creates a new instance with a pattern.
	 */
	public SearchSpecification(int type, String pattern, boolean matchCase) {
		this(type);
		// StringPattern takes an ignore-case flag, so matchCase is inverted: matchCase true
		// creates a case-sensitive pattern.
		setSearchPattern(StringPattern.create(pattern, !matchCase));
	}


	//------------------------------------------------------------------------+
	// Helpers
	/**
	 * Returns a copy of this SearchSpecification.
	 */
	public SearchSpecification copy() {
		// Builds a new instance from the type, the pattern text and the case flag, so the copy
		// holds its own StringPattern. Later changes to one do not show in the other.
		return new SearchSpecification(getSearchType(), getPattern(), getMatchCase().booleanValue());
	}

	/**
	 * Returns true if the search pattern is not blank.
	 */
	public boolean isValid() {
		// A null pattern, or one of only whitespace, counts as invalid.
		return !str().isNullOrBlank(getPattern());
	}


	//------------------------------------------------------------------------+
	// Attribute access
	/**
	 * Returns the value for the given attribute name.
	 */
	public Object getAttributeValue(String name) throws NoSuchFieldException {
		if (ATTR_PATTERN.equals(name)) {
			return getPattern();
		} else if (ATTR_MATCH_CASE.equals(name)) {
			return getMatchCase();
		} else {
			throw new NoSuchFieldException(name);
		}
	}

	/**
	 * Sets the value for the given attribute name.
	 */
	public void setAttributeValue(String name, Object value) throws NoSuchFieldException {
		if (ATTR_PATTERN.equals(name)) {
			setPattern((String)value);
		} else if (ATTR_MATCH_CASE.equals(name)) {
			// Casts without checking. A value of another type throws ClassCastException, and a
			// null Boolean fails in setMatchCase when it is unboxed.
			setMatchCase((Boolean)value);
		} else {
			throw new NoSuchFieldException(name);
		}
	}

	public boolean isForClass() {
		return getSearchType() == TYPE_CLASS;
	}
	public boolean isForPackage() {
		return getSearchType() == TYPE_PACKAGE;
	}
	public boolean isForContainer() {
		return getSearchType() == TYPE_CONTAINER;
	}
	public boolean isForWorkset() {
		return getSearchType() == TYPE_WORKSET;
	}


	//------------------------------------------------------------------------+
	// Pattern attributes
	public String getPattern() {
		return getSearchPattern().getPattern();
	}
	protected void setPattern(String pattern) {
		getSearchPattern().setPattern(pattern);
		// The change is posted after the pattern is updated, so listeners that read getPattern()
		// see the new text.
		postAttributeChanged(ATTR_PATTERN, pattern);
	}

	protected void setMatchCase(Boolean matchCase) {
		getSearchPattern().setIgnoreCase(!matchCase.booleanValue());
		postAttributeChanged(ATTR_MATCH_CASE, matchCase);
	}

	protected Boolean getMatchCase() {
		// Inverse of the pattern's ignore-case flag, matching the inversion in the constructor and
		// in setMatchCase.
		return getSearchPattern().getIgnoreCase() ? Boolean.FALSE : Boolean.TRUE;
	}

	protected void reset() {
		setSearchPattern(StringPattern.create("", true));
	}


	//------------------------------------------------------------------------+
	// Local utility access
	protected StringUtil str() {
		return StringUtil.current();
	}
}
