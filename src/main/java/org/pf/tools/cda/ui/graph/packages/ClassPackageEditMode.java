package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * Yet another DefaultEditMode subclass
 *
 */
public class ClassPackageEditMode extends DefaultEditMode {
}
