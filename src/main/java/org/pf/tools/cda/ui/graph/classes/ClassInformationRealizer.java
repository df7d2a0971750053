/*
 * Renders one class as a graph node whose labels and size are computed from its ClassInformation.
 * init sets a fixed shape, fill and line color, then builds up to three labels. These are a top
 * label holding either the stereotype or the class icon, an optional package line, and the class
 * name, which is bold and also italic for abstract classes. The node size is then recomputed from
 * the label extents plus the margin, replacing the initial 100 by 80. Start and end nodes are
 * marked by an orange fill.
 */
package org.pf.tools.cda.ui.graph.classes;

import A.I.GB;
import A.I.SA;
import A.I.t;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class ClassInformationRealizer extends AnalyzableElementRealizer<ClassInformation> {

    private static final Color DEFAULT_FILL_COLOR = new Color(0xFF, 0xFF, 0xC0);
	
	    
    private ClassInformation classInfo = null;

    
    // get/set
    protected ClassInformation getClassInfo() {
    	return classInfo;
    }
    protected void setClassInfo(final ClassInformation newClassInfo) {
    	classInfo = newClassInfo;	
    }

    
    public ClassInformationRealizer(final ClassInformation newClassInfo) {
        setClassInfo(newClassInfo);
        init();
    }
    
    
    /**
     * The copy uses this realizer's class info rather than that of nodeRealizer, and it runs init
     * again, so labels and size are rebuilt rather than copied.
     */
    public t createCopy(final t nodeRealizer) {
        return new ClassInformationRealizer(getClassInfo());
    }


    public ClassInformation getModel() {
    	return getClassInfo();
    }
    
    
    /**
     * Only the start node sets the start flag; start and end nodes share the orange fill.
     */
    public void beStartNode() {
    	setIsStartNode(true);
    	setFillColor(Color.ORANGE);
    }
    public void beEndNode() {
    	setFillColor(Color.ORANGE);
    }
    
    
    public String getToolTipText() {
        StringBuffer sb = new StringBuffer(100);
        sb.append(getClassInfo().getModifierString());
        sb.append(" ");
        sb.append(getClassInfo().getClassName());
        sb.append(" (");
        sb.append(getClassInfo().getContainerName());
        sb.append(")");
        return sb.toString();
    }

    
    protected void init() {
    	final int graphFontSize = Global.getGraphFontSize();
    	final String graphFontName = Global.getGraphFontName();
    	// Abstract classes get italic in addition to bold.
    	final int fontStyle = getClassInfo().isAbstract() ? Font.BOLD | Font.ITALIC : Font.BOLD; 
    	
        setShapeType((byte) 0);
        setSize(100, 80);
        setFillColor(DEFAULT_FILL_COLOR);
        setLineColor(Color.BLACK);
        setLineType(SA.J);

        final double stereotypeHeight;
        GB labelPackage;
        GB labelClassName;
        
        GB labelTop = getLabel();
        labelTop.F((byte)102);
        // labelPackage starts as the top label. In icon mode the package text, or the full class
        // name when the package is not separate, goes into that same label together with the icon.
        labelPackage = labelTop;   
	    
        // In stereotype mode the stereotype is shown one point below the graph font size, and a
        // second label is added to take the package text. The top label's height then counts
        // toward the node height; in icon mode it adds nothing.
        if (useStereotypeRatherThanIcon()) {
        	labelTop.B(getClassInfo().getStereotype());
        	labelTop.A(graphFontName);
        	labelTop.B(graphFontSize - 1);
        	labelClassName = new GB();
        	addLabel(labelClassName);
        	labelPackage = labelClassName;
        	stereotypeHeight = labelTop.X();
        } else {
        	stereotypeHeight = 0;
            labelTop.A(ImageProvider.instance().getIconFor(getClassInfo()));
            labelClassName = labelPackage;
        }
        
        final double width;
        final double height;
        
        if (showPackageSeparate()) {
	        labelPackage.B(getClassInfo().getPackageName());
	        labelPackage.A(graphFontName);
	        labelPackage.B(graphFontSize - 2);
	        

	        // In separate-package mode the class name always gets a fresh label, replacing
	        // whichever label labelClassName held, so a stereotyped node ends up with three
	        // labels.
	        labelClassName = createNodeLabel();
	        labelClassName.B(getClassInfo().getJustClassName());
	        labelClassName.A(graphFontName);
	        labelClassName.B(graphFontSize);
	        labelClassName.A(fontStyle);
	        labelClassName.F((byte)101);
	        addLabel(labelClassName);
	        
	        
	        // The package width gets 2 added before the comparison: a package label 80 wide and a
	        // name label 70 wide give a width of 82. The heights of all stacked labels are summed.
	        width = Math.max(labelPackage.i() + 2, labelClassName.i());
	        height = stereotypeHeight + labelPackage.X() + labelClassName.X();
        } else {
	        labelClassName.B(getClassInfo().getClassName());
	        labelClassName.A(graphFontName);
	        labelClassName.B(graphFontSize);
	        labelClassName.A(fontStyle);
	        labelClassName.F((byte)101);
	        
	        
	        width = labelClassName.i();
	        height = stereotypeHeight + labelClassName.X();
        }
        
        // The margin is added once to each dimension.
        setSize(width + getMargin(), height + getMargin());
    }

    
    /**
     * The global setting is read each time init runs, so a change affects only nodes created
     * afterwards.
     */
    protected boolean showPackageSeparate() {
    	return Global.isSeparatePackageFromClassInGraphOn();
    }

}
