package org.pf.tools.cda.ui.info.decompiled;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.DecompiledCode;
import org.pf.tools.cda.ui.info.AbstractInfoViewBuilder;
import org.pf.util.NamedValueList;

/**
 * Decompiled code view builder.
 */
public class DecompiledViewBuilder extends AbstractInfoViewBuilder {
	protected DecompiledViewBuilder(DecompiledViewController ctl) {
		super(ctl);
	}

	/**
	 * Build decompiled code view panel.
	 */
	@SuppressWarnings("unchecked")
	protected JPanel buildViewPanel(DecompiledCode dcc) {
		// The model and its class info are used directly, so both must be non-null.
		ClassInformation ci = dcc.getClassInfo();
		NamedValueList data = new NamedValueList();
		data.add("text.label.Name", ci.getClassName());
		addCodeArea(data, dcc.getFormattedCode());
		return buildOverviewPanel("text.label.Class", getClassTypeIcon(ci), data);
	}

	/**
	 * Add field with displayed code.
	 *
	 * @param data the data to add the field to
	 */
	@SuppressWarnings("unchecked")
	protected void addCodeArea(NamedValueList data, String code) {
		// The code row's minimum height is the global window height minus 300 pixels, and the row
		// can grow beyond it; for example, a 900-pixel window gives a 600-pixel minimum.
		FormLayout layout = new FormLayout(
				"fill:default:grow", "fill:min(" + Integer.toString(Global.getWindowHeight() - 300) + "px;default):grow, 4dlu");
		JPanel panel = new JPanel(layout);

		JTextArea text = new JTextArea(code);
		text.setEditable(false);
		text.setBackground(Color.WHITE);
		text.setFont(new Font("Courier New", Font.PLAIN, 14));

		JScrollPane scrollPane = new JScrollPane(text);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel.add(scrollPane, xy(1, 1));

		// The entry is named by a single space, not by a text id like the name row.
		data.add(" ", panel);
	}
}
