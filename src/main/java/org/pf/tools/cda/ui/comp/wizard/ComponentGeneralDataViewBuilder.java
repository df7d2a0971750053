/*
 * Builds the general-data form for a software component definition: a name text field and a
 * description text area. Each widget is bound through a TextModelAdaptor to the definition's
 * "name" or "description" property, and each reports document edits to the owning
 * ComponentGeneralDataController.
 */
package org.pf.tools.cda.ui.comp.wizard;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.AbstractUIBuilder;

class ComponentGeneralDataViewBuilder extends AbstractUIBuilder {

  /**
   * Creates a new instance of class {@link ComponentGeneralDataViewBuilder}.
   * 
   * @param aController
   *          the a controller
   */
  protected ComponentGeneralDataViewBuilder(ComponentGeneralDataController aController) {
    super(aController);
  }


 
  /**
   * Builds the edit general view.
   * 
   * @param aDefinition
   *          the definition
   * @return the edit general view
   */
  protected JPanel buildView(SoftwareComponentDefinition aDefinition) {
    CellConstraints cc = new CellConstraints();
    // Columns are a 10px margin, the label column, a 2dlu gap, a growing field column and a 10px
    // margin. The trailing pref row 6 receives nothing from this method.
    FormLayout layout = new FormLayout("10px,pref,2dlu,fill:pref:grow,10px",
        "10px,pref,4dlu,"+               // name           row 2
        "fill:pref:grow,4dlu," +         // description    row 4
        "pref,10px");
    JPanel view = new JPanel(layout);
  
    JTextField nameField = new JTextField();
    TextModelAdaptor.connectString(new ObservableModelWrapper(aDefinition), "name", nameField);
    // The controller is registered as the document listener, so every edit of the name reaches it
    // as well as the bound model.
    nameField.getDocument().addDocumentListener(getMyController());
    view.add(createLabel("text.label.Name"), cc.xy(2, 2));
    view.add(nameField, cc.xy(4, 2));
   
    JTextArea description = new JTextArea();
    TextModelAdaptor.connectString(new ObservableModelWrapper(aDefinition), "description", description);
    description.getDocument().addDocumentListener(getMyController());
    // The label is aligned left and top so it stays level with the first line of the growing
    // description area.
    view.add(createLabel("text.label.Description"), cc.xy(2, 4, "left,top"));
    LineBorder lBorder = new LineBorder(Color.gray);
    description.setBorder(lBorder);
    view.add(description, cc.xy(4, 4));
    
    return view;
  }


  /**
   * Gets the my controller.
   * 
   * @return the my controller
   */
  protected ComponentGeneralDataController getMyController() {
    // This cast holds because the only constructor accepts a ComponentGeneralDataController.
    return (ComponentGeneralDataController)getController();
  }

}
