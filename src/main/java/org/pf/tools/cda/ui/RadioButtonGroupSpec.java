package org.pf.tools.cda.ui;

import org.pf.model.ObservableModel;
import org.pf.util.NamedValueList;

/**
 * RadioButtonGroupSpec is a specification object for a RadioButtonGroup panel
 * representing a radio button group field of an object.
 */
public class RadioButtonGroupSpec extends NamedValueList {

  private String labelText = null;
  private ObservableModel model = null;
  /**
   * Name of the field of the model that the radio button group represents.
   */
  private String fieldName = null;
  
  /**
   * Returns the labelText.
   */
  public String getLabelText() {
    return labelText;
  }

  /**
   * Sets the labelText.
   */
  public void setLabelText(String labelText) {
    this.labelText = labelText;
  }

  /**
   * Returns the model.
   */
  public ObservableModel getModel() {
    return model;
  }

  /**
   * Sets the model.
   */
  public void setModel(ObservableModel model) {
    this.model = model;
  }

  /**
   * Returns the fieldName.
   */
  public String getFieldName() {
    return fieldName;
  }

  /**
   * Sets the fieldName.
   */
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }
  
  /**
   * Leaves label, model and field name null until the setters are called.
   */
  public RadioButtonGroupSpec() { }
  
  public RadioButtonGroupSpec(
    String labelText, 
    ObservableModel model, 
    String fieldName) 
  {
    // Values are stored as given; nothing is checked for null.
    setLabelText(labelText);
    setModel(model);
    setFieldName(fieldName);
  }

}
