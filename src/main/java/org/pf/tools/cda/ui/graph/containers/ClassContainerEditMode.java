/*
 * Edit mode for container graphs; it keeps every behavior of DefaultEditMode unchanged.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

public class ClassContainerEditMode extends DefaultEditMode {

}
