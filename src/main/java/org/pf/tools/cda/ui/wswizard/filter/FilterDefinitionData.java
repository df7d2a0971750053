/*
 * Observable model for a single filter pattern, edited in the filter input dialog. A pattern
 * counts as valid only when it is neither null nor blank.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.model.ObservableModel;
import org.pf.text.StringUtil;

class FilterDefinitionData extends ObservableModel {

  /**
   * Property name the input dialog binds its text field to.
   */
  protected final static String ATTR_FILTER_PATTERN = "pattern";
  
  private String pattern = null;
  
  protected String getPattern() {
    return pattern;
  }

  protected void setPattern(String pattern) {
    this.pattern = pattern;
  }

  /**
   * Creates an empty model, with a null pattern, which isValid reports as invalid.
   */
  FilterDefinitionData() {
    this(null);
  }
  
  FilterDefinitionData(String pattern) {
    super();
    setPattern(pattern);
  }

  protected boolean isValid() {
    return !str().isNullOrBlank(getPattern());
  }
  
  
  protected StringUtil str() {
    return StringUtil.current();
  }

}
