/*
 * Adds no behavior to DefaultEditMode; ClassGraphViewBuilder creates it and attaches a
 * ClassPopupMode.
 */
package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

public class ClassInfoEditMode extends DefaultEditMode {

    
}
