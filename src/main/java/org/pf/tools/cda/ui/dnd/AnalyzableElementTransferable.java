/*
 * Wraps one analyzable model element so Swing drag and drop can pass it by reference inside the
 * same JVM. A static block builds one local-object-reference DataFlavor per model type (class
 * information, package, container), each also held in a one-element array. The constructor stores
 * the element, and setTransferObject picks the array that matches the element's runtime type.
 * getTransferDataFlavors and isDataFlavorSupported both answer from that array, and
 * getTransferData hands back the element itself only for its one flavor.
 */
package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IAnalyzableElement;

public class AnalyzableElementTransferable implements Transferable 
{

    public static final DataFlavor CLASS_INFORMATION;
    public static final DataFlavor CLASS_PACKAGE;
    public static final DataFlavor CLASS_CONTAINER;
    
    
    protected static final DataFlavor[] CLASS_INFORMATION_ARRAY;
    protected static final DataFlavor[] CLASS_PACKAGE_ARRAY;
    protected static final DataFlavor[] CLASS_CONTAINER_ARRAY;

    static 
    {
        StringUtil str = StringUtil.current();
        
        String     className = ClassInformation.class.getName(); 
        // The application/x-java-jvm-local-objectref MIME type makes the flavor carry the live
        // object instead of a serialized copy. The unqualified class name, such as
        // ClassInformation, becomes the presentable name.
        CLASS_INFORMATION     = new DataFlavor("application/x-java-jvm-local-objectref; class=" + className, str.getUnqualifiedClassName(className)); 
        className             = ClassPackage.class.getName(); 
        CLASS_PACKAGE         = new DataFlavor("application/x-java-jvm-local-objectref; class=" + className, str.getUnqualifiedClassName(className)); 
        className             = ClassContainer.class.getName(); 
        CLASS_CONTAINER       = new DataFlavor("application/x-java-jvm-local-objectref; class=" + className, str.getUnqualifiedClassName(className));

        // Shared one-element arrays let setTransferObject assign a flavor list without allocating;
        // element 0 is the flavor isDataFlavorSupported compares against.
        CLASS_INFORMATION_ARRAY = new DataFlavor[] {CLASS_INFORMATION};
        CLASS_PACKAGE_ARRAY     = new DataFlavor[] {CLASS_PACKAGE};
        CLASS_CONTAINER_ARRAY   = new DataFlavor[] {CLASS_CONTAINER};
    }



    private IAnalyzableElement transferObject  = null;
    private DataFlavor[]       supportedFlavors; 

    protected IAnalyzableElement getTransferObject() 
    {
        return transferObject;
    }
    
    /**
     * Create a transferable for the given analyzable element.
     * 
     * @param    transferObject    element to be transferred
     */
    public AnalyzableElementTransferable(IAnalyzableElement transferObject)
    {
        super();
        
        // Goes through the setter so that supportedFlavors is chosen together with the element.
        this.setTransferObject(transferObject);
    } 

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException 
    {
        if (this.isDataFlavorSupported(flavor)) 
        {
            // Returns the stored element itself, not a copy; any other flavor yields null.
            return this.getTransferObject();
        }
        return null;
    }
    
    public DataFlavor[] getTransferDataFlavors() 
    {
        return supportedFlavors;
    }
    
    public boolean isDataFlavorSupported(DataFlavor flavor) 
    {
        // Compares by reference, so only the exact static constant from this class matches, not an
        // equal DataFlavor built elsewhere. It reads supportedFlavors[0], so setTransferObject
        // must have chosen an array first.
        return flavor == supportedFlavors[0];
    }
    
    protected void setTransferObject(IAnalyzableElement transferObject) 
    {
        this.transferObject = transferObject;
        
        // The first matching type wins. An element of none of the three types leaves
        // supportedFlavors as it was.
        if (this.transferObject instanceof ClassInformation) 
        {
            supportedFlavors = CLASS_INFORMATION_ARRAY;
        } 
        else if (this.transferObject instanceof ClassPackage) 
        {
            supportedFlavors = CLASS_PACKAGE_ARRAY;
        }
        else if (this.transferObject instanceof ClassContainer) 
        {
            supportedFlavors = CLASS_CONTAINER_ARRAY;
        }
    }    


    
}
