package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.pf.tools.cda.base.util.CollectionUtil;

/**
 * Base drag-and-drop handler that accepts only its configured import flavors. All export and
 * import hooks are no-ops here, so subclasses must override them to make dragging or dropping do
 * anything.
 */
public class AnalyzableElementTransferHandler extends TransferHandler 
{

    private static final long serialVersionUID = 1L;
    
    /**
     * Defaults to an empty array rather than null for handlers built with the no-argument
     * constructor.
     */
    private DataFlavor[] importFlavors = new DataFlavor[0];
    
    protected DataFlavor[] getImportFlavors()
    {
        return importFlavors;
    }
    
    protected void setImportFlavors(DataFlavor[] importFlavors)
    {
        this.importFlavors = importFlavors;
    }

    /**
     * Protected, empty constructor.
     */
    protected AnalyzableElementTransferHandler()
    {
    }
    
    /**
     * Create an AnalyzableElementTransferHandler that will accept the given import data flavor.
     * @param    importFlavors The import data flavors.
     */
    protected AnalyzableElementTransferHandler(DataFlavor[] importFlavors)
    {
        // Runs the empty constructor first; the passed array then replaces the default empty one.
        this();
        this.importFlavors = importFlavors;
    }

    /**
     * Determine whether we can import any of the data flavors delivered with the given Transferable.
     * 
     * @param comp The target of the data to be transferred.
     * @param flavors The flavors carried with the Transferable
     * @return true if we know how to import at least one of the data flavors.
     */
    public boolean canImport(JComponent comp, DataFlavor[] flavors) 
    {
        // A null flavors array means nothing can be imported.
        if (flavors != null) 
        {
            for (int i = 0; i < flavors.length; i++) 
            {
                // A single matching offered flavor is enough to accept the drop.
                if (CollectionUtil.instance().containsIdentical(importFlavors, flavors[i])) 
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void exportToClipboard(JComponent comp, Clipboard clip, int action) 
    {
        // don't currently support clipboard
    }
    
    public int getSourceActions(JComponent c) 
    {
        // NONE means this handler never starts a drag; subclasses override this to enable export.
        return NONE;
    }

    public Icon getVisualRepresentation(Transferable t) 
    {
        // don't support visual icon representation yet
        return null;
    }

    public boolean importData(JComponent c, Transferable t) 
    {
        // do nothing in default implementation
        return false;
    }


    protected void exportDone(JComponent source, Transferable data, int action) 
    {
        // do nothing in default implementation
    }

    protected Transferable createTransferable(JComponent c) 
    {
        // in default implementation, do not even try creating a transfer object
        return null;
    }
    
    
    
}
