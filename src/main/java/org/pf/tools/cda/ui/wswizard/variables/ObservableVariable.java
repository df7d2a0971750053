/*
 * Adapts a NamedText to name-based attribute access, so that dialog text fields can be bound to it
 * by attribute name. "name" reads and writes name(), and "text" reads and writes text(). Any other
 * attribute reads as null and is ignored on write.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.model.ObservableModelWrapper;
import org.pf.util.NamedText;

public class ObservableVariable extends ObservableModelWrapper {

    /** Attribute for the name text */
    public static final String  ATTR_NAME_NAME   = "name";
    /** Attribute for the variable text */
    public static final String  ATTR_NAME_VALUE  = "text";


    public ObservableVariable(NamedText variable) {

        super(variable);
    }


    /*****  ObservableModelWrapper implementation  *****/

    public Object getAttributeValue(String attribute) throws NoSuchFieldException {

        Object value = null;

        // An unknown attribute name does not throw; it simply leaves the value null.
        if (ATTR_NAME_NAME.equals(attribute)) {
            value = variable().name();
        } else if (ATTR_NAME_VALUE.equals(attribute)) {
            value = variable().text();
        }
        return value;
    }


    public void setAttributeValue(String attribute, Object newValue) throws NoSuchFieldException {

        if (ATTR_NAME_NAME.equals(attribute)) {
            variable().name((String)newValue);
        }
        if (ATTR_NAME_VALUE.equals(attribute)) {
            // Backslashes are turned into forward slashes before storing, so "C:\lib" is stored as
            // "C:/lib". The name is stored unchanged.
            String newText = ((String)newValue).replace('\\', '/');
            variable().text(newText);
        }
    }


    protected boolean modelSupportsChangeState() {

        return false;
    }


    protected NamedText variable() {

        return (NamedText)getModel();
    }


}
