/*
 * Renders an array of ClassInformation as a table inside a scroll pane, with one row per element
 * and columns for package, simple class name and container. Any other value gets no component, and
 * the string form is the value's toString.
 */
package org.pf.tools.cda.ui.joi;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.pf.joi.ObjectRenderer2;
import org.pf.tools.cda.base.model.ClassInformation;

public class ClassInformationArrayRenderer implements ObjectRenderer2 {
    private final static String[] COLUMN_NAMES = {
            "Package",
            "Class",
            "Container",
    };

    public Component inspectComponent(Object value) {
        // A null value also fails the instanceof test and returns null.
        if (!(value instanceof ClassInformation[])) return null;
        ClassInformation[] ciList = (ClassInformation[]) value;
        // An empty array gives a table with headers and no rows.
        String[][] data = new String[ciList.length][COLUMN_NAMES.length];
        int row = 0;
        for (int i = 0; i < ciList.length; i++) {
            data[row][0] = ciList[i].getPackageName();
            data[row][1] = ciList[i].getJustClassName();
            data[row][2] = ciList[i].getContainerName();
            row++;
        }
        JTable table = new JTable(data, COLUMN_NAMES);
        JScrollPane detailsScrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // A one-row grid lets the scroll pane fill the whole panel.
        JPanel panel = new JPanel(new GridLayout(1, 0));
        panel.add(detailsScrollPane);
        return panel;
    }

    public String inspectString(Object value) {
        return value.toString();
    }
}
