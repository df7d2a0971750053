package org.pf.tools.cda.ui.dependency.table.classes;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pf.six.Element;
import org.pf.six.XmlStreamWriter;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.util.CollectionUtil;

/**
 * Class to convert a JTable into an HTML segment.
 */
public class JTableToHtmlConverter {

    private static final String TAG_TABLE = "table";
    private static final String TAG_TABLE_HEAD = "thead";
    private static final String TAG_TABLE_BODY = "tbody";
    private static final String TAG_COLUMN_HEADER = "th";
    private static final String TAG_ROW = "tr";
    private static final String TAG_COLUMN = "td";


    /**
     * Convert the given table to HTML.
     *
     * @param table Table to convert
     * @return HTML segment for the table
     */
    public String toHtml(JTable table) {
        StringWriter sw = new StringWriter(1000);
        BufferedWriter bw = new BufferedWriter(sw);
        toHtml(table, bw);
        return sw.toString();
    }


    /**
     * Convert the given table to HTML and write the output to the given writer.
     * Does not create a full HTML document.
     *
     * @param table  Table to convert
     * @param writer to write the result to
     */
    public void toHtml(JTable table, Writer writer) {
        Element tableElement = toHtmlElements(table);
        XmlStreamWriter xmlWriter = new XmlStreamWriter();
        xmlWriter.appendSIXElement(tableElement, writer);
    }


    public Element toHtmlElements(JTable table) {
        int columns = table.getColumnCount();
        int rows = table.getRowCount();

        Element tableElement;
        Element tableBodyElement;

        tableElement = new Element(TAG_TABLE);
        addTableHeader(tableElement, table);
        tableBodyElement = new Element(TAG_TABLE_BODY);
        tableElement.addChild(tableBodyElement);

        // The table's model must be a CDATableModel, otherwise this cast throws
        // ClassCastException.
        CDATableModel model = (CDATableModel) table.getModel();
        for (int r = 0; r < rows; r++) {
            Element tableRowElement = new Element(TAG_ROW);
            tableBodyElement.addChild(tableRowElement);

            for (int c = 0; c < columns; c++) {
                // Cells are read from the model at the model indices of the shown row and column,
                // using the model's own string form of each value.
                String value = model.getStringRepresentationOf(table.convertRowIndexToModel(r), table.convertColumnIndexToModel(c));
                Element tableCellElement = new Element(TAG_COLUMN, value);
                tableRowElement.addChild(tableCellElement);
            }
        }
        return tableElement;

    }


    protected void addTableHeader(Element tableElement, JTable table) {
        JTableHeader header = table.getTableHeader();
        // Tables without a header get no thead element. The tbody is still written.
        if (header != null) {
            Element tableHeadElement = new Element(TAG_TABLE_HEAD);
            tableElement.addChild(tableHeadElement);

            // The header follows the order of the column model, one th per column.
            TableColumnModel tcm = header.getColumnModel();
            // The enumeration is converted to a list, and the raw cast gives it the TableColumn
            // element type.
            List<TableColumn> columns = (List<TableColumn>) (List) coll().asList(tcm.getColumns());
            for (TableColumn oneColumn : columns) {
                Element headerElement = new Element(TAG_COLUMN_HEADER, oneColumn.getHeaderValue().toString());
                tableHeadElement.addChild(headerElement);
            }
        }
    }

    protected CollectionUtil coll() {
        return CollectionUtil.current();
    }

}
