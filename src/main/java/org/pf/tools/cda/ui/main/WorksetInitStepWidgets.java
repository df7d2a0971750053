/*
 * Holds the three labels of one step row: status icon marker, numbered description and progress
 * text. The view builder sets the fields directly and the progress monitor reads them directly.
 */
package org.pf.tools.cda.ui.main;

import javax.swing.JLabel;

class WorksetInitStepWidgets {

	JLabel marker;
	JLabel description;
	JLabel progress;

	protected JLabel getMarker() {
		return marker;
	}

	protected void setMarker(JLabel marker) {
		this.marker = marker;
	}

	protected JLabel getDescription() {
		return description;
	}

	protected void setDescription(JLabel description) {
		this.description = description;
	}

	protected JLabel getProgress() {
		return progress;
	}

	protected void setProgress(JLabel progress) {
		this.progress = progress;
	}
}
