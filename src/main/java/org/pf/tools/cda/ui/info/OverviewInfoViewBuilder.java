/*
 * Builds the read-only overview panels shown on an element's first tab. It fills a NamedValueList
 * with label keys and values for a class, package, class container or workset, and the inherited
 * buildOverviewPanel lays those rows out. Values are plain strings, model objects or small
 * composed panels, such as the class-file-version row or text fields with a find button for
 * related classes. buildInfoPanelFor picks the variant by the element's runtime type, while
 * InfoController calls the workset variant directly.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassFileVersion;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.IClassContainingElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.util.NamedValueList;

class OverviewInfoViewBuilder extends AbstractInfoViewBuilder {

	protected OverviewInfoViewBuilder(AInfoViewController controller) {
		super(controller);
	}

	protected JPanel buildInfoPanelFor(IAnalyzableElement element) {
		// Stays null for any other element type, and AnalyzableElementInfoView then receives a
		// null overview panel.
		JPanel infoPanel = null;
    	if (element instanceof ClassInformation) {
    		infoPanel = buildInfoPanel((ClassInformation)element);
    	} else if (element instanceof ClassPackage) {
    		infoPanel = buildOverviewPanel((ClassPackage)element);
    	} else if (element instanceof GenericClassContainer) {
    		infoPanel = buildOverviewPanel((GenericClassContainer)element);
    	}
    	return infoPanel;
	}

    protected JPanel buildInfoPanel(ClassInformation classInfo) {
        // Rows are added in this order: modifiers with class-file version, name, package,
        // container, workset, then the extends and implements rows.
        NamedValueList info = new NamedValueList();
        addClassFileInfo(info, classInfo);
        info.add("text.label.Name", classInfo.getJustClassName());
        info.add("text.label.Package", classInfo.getClassPackage());
        info.add("text.label.Container", classInfo.getContainer());
        info.add("text.label.Workset", classInfo.getWorkset().getName());
        addSuperclassAndInterfaces(info, classInfo);
        // The panel title is the localized class kind from getClassType, shown with the matching
        // icon.
        ImageIcon image = getClassTypeIcon(classInfo);
        return buildOverviewPanel(getClassType(classInfo), image, info);
    }

    protected void addClassFileInfo(NamedValueList info, ClassInformation classInfo) {
        // For a class, the first row shows its modifier string next to its class-file version.
        String modifiers = classInfo.getModifierString();
        ClassFileVersion classFileVersion = classInfo.getClassFileVersion();
        addClassFileInfo(info, "text.label.Modifiers", modifiers, classFileVersion);
    }

    protected void addClassFileInfo(NamedValueList info, IClassContainingElement classContainer) {
        // For a package, container or workset, the first row shows the number of contained classes
        // next to the class-file version they require.
        addClassFileInfo(info,
        				 "text.label.Classes",
        				 Integer.toString(classContainer.getNumberOfContainedClasses()),
        				 classContainer.getRequiredClassFileVersion());
    }

    protected void addClassFileInfo(NamedValueList info, String label, String value, ClassFileVersion classFileVersion) {
        // Without a version, the value is added as plain text. Otherwise one row panel holds the
        // growing value field, a label, the version field, a second label and the minimum JVM
        // field, with both version fields 50px wide and centered.
        if (classFileVersion == null) {
            info.add(label, value);
        } else {
            FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,50px,4dlu,pref,2px,50px", "pref");
            JPanel panel = new JPanel(layout);
            panel.add( createInfoTextField(value), xy(1,1));
            panel.add( createLabel("text.label.ClassFileVersion"), xy(3,1));
            JTextField classFileVersionText = createInfoTextField(classFileVersion.asString());
            classFileVersionText.setHorizontalAlignment(SwingConstants.CENTER);
            panel.add( classFileVersionText, xy(5,1));
            panel.add( createLabel("text.label.MinimumRequiredJVM"), xy(7,1));
            JTextField classFileMinVersionText = createInfoTextField(classFileVersion.getMinimumJVMVersion().toString());
            classFileMinVersionText.setHorizontalAlignment(SwingConstants.CENTER);
            panel.add( classFileMinVersionText, xy(9,1));
            info.add(label, panel);
        }
    }

    /**
     * Shows the resolved-class count beside the resolving time, formatted as a grouped integer
     * plus " ms". For example, 12345 becomes "12,345 ms" in an English locale.
     */
    protected void addClassResolving(NamedValueList info, Workset workset) {
        FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,160px", "pref");
        JPanel panel = new JPanel(layout);
        panel.add( createInfoTextField(Integer.toString(workset.getResolvedClassesCounter())), xy(1,1));
        panel.add( createLabel("text.label.ResolveClassesDuration"), xy(3,1));
        JTextField classResolveDurationText = createInfoTextField(NumberFormat.getIntegerInstance().format(workset.getTimeForClassResolving()) + " ms");
        classResolveDurationText.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.add( classResolveDurationText, xy(5,1));
        info.add("text.label.ResolvedClasses", panel);
    }

    protected void addSuperclassAndInterfaces(NamedValueList info, ClassInformation classInfo) {
        // Nothing is added for incomplete classes. A class gets one Extends row for its superclass
        // and one Implements row per direct interface.
        if (classInfo.isComplete()) {
	        if (classInfo.isClass()) {
	        	if (classInfo.hasSuperClass()) info.add("text.label.Extends", createTextFieldWithFindButton(classInfo.getSuperClass()));
	        	if (classInfo.hasImplementedInterfaces()) {
	        		ClassInformation[] interfaces = classInfo.getDirectlyImplementedInterfaces();
	        		for( int i=0; i < interfaces.length; i++ ) info.add("text.label.Implements", createTextFieldWithFindButton(interfaces[i]));
	        	}
	        } else {
	            // For any non-class kind, each directly extended interface becomes an Extends row,
	            // and a superclass is shown only when there are none.
	            if (classInfo.hasExtendedInterfaces()) {
	            	ClassInformation[] interfaces = classInfo.getDirectlyExtendedInterfaces();
	            	for( int i=0; i < interfaces.length; i++ ) info.add("text.label.Extends", createTextFieldWithFindButton(interfaces[i]));
	            } else if (classInfo.hasSuperClass())
	                info.add("text.label.Extends", createTextFieldWithFindButton(classInfo.getSuperClass()));
	        }
        }
    }

    protected String getClassType(ClassInformation classInfo) {
        // The NA text is kept for incomplete classes or when no kind check matches. The checks run
        // class, interface, enum, annotation, and the first true one wins.
        String textKey = "text.label.NA";
        if (classInfo.isComplete()) {
	        if (classInfo.isClass()) {
	        	textKey = "text.label.Class";
	        }else if (classInfo.isInterface()) {
	        	textKey = "text.label.Interface";
	        }else if (classInfo.isEnum()) {
	        	textKey = "text.label.Enum";
	        }else if (classInfo.isAnnotation()) {
	        	textKey = "text.label.Annotation";
	        }
        }
    	return getText(textKey);
    }

    protected JPanel buildOverviewPanel(ClassPackage classPackage) {
        NamedValueList info = new NamedValueList();
        info.add("text.label.Name", classPackage.getName());
        info.add("text.label.Container", classPackage.getContainer());
        info.add("text.label.Workset", classPackage.getWorkset().getName());
        // The class count row comes after name, container and workset for packages.
        addClassFileInfo(info, classPackage);
        return buildOverviewPanel("text.label.Package", info);
    }

    protected JPanel buildOverviewPanel(GenericClassContainer classContainer) {
        // The type and package count come before the class count. Only a ClassContainer can add a
        // main-class row and its manifest.
        String containerTypeText = getContainerTypeText(classContainer);
        NamedValueList info = new NamedValueList();
        info.add("text.label.Name", classContainer.getName());
        info.add("text.label.Workset", classContainer.getWorkset().getName());
        info.add("text.label.Type", containerTypeText);
        info.add("text.label.Packages", Integer.toString(classContainer.getNumberOfContainedPackages()));
        addClassFileInfo(info, classContainer);
        if (classContainer instanceof ClassContainer) {
            ClassContainer container = ((ClassContainer)classContainer);
            if (container.hasMainClass())
                info.add("text.label.main.class", createTextFieldWithFindButton(container.getMainClass()));
            String manifestContent = container.getManifestContent();
            if (!SU.isNullOrBlank(manifestContent)) {
                addManifestFileData(info, manifestContent);
            }
        }
        return buildOverviewPanel("text.label.Container", info);
    }

    protected String getContainerTypeText(GenericClassContainer classContainer) {
    	// Any classification other than JAVA_ARCHIVE or FILESYSTEM_FOLDER keeps the Unresolved
    	// text.
    	String textKey = "text.label.Unresolved";
    	switch(classContainer.getClassification()) {
		case JAVA_ARCHIVE:
			textKey = "text.label.JavaArchive";
			break;
		case FILESYSTEM_FOLDER:
			textKey = "text.label.FileDirectory";
			break;
    	}
    	return getText(textKey);
    }

    protected void addManifestFileData(NamedValueList info, String manifestContent) {
        // The row starts at the smaller of 200dlu and the preferred height and may grow, so a long
        // manifest scrolls inside the read-only white text area.
        FormLayout formLayout = new FormLayout("fill:pref:grow", "min(200dlu;pref):grow, 4dlu");
        JPanel manifestPanel = new JPanel(formLayout);
        JTextArea manifestTextArea = new JTextArea(manifestContent);
        manifestTextArea.setEditable(false);
        manifestTextArea.setBackground(Color.WHITE);
        final JScrollPane scrollPane = new JScrollPane(manifestTextArea);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        manifestPanel.add(scrollPane, xy(1, 1));
        // One row names the manifest path, and the following row, labelled with a single space,
        // holds the text panel.
        info.add("text.label.ManifestFile", "META-INF/MANIFEST.MF");
        info.add(" ", manifestPanel);
    }

    protected JPanel buildOverviewPanel(Workset workset) {
        String workSetFilename = workset.getFilename();
        // A workset without a file shows an empty filename.
        if (workSetFilename == null) {
        	workSetFilename = "";
        }
        NamedValueList info = new NamedValueList();
        info.add("text.label.Name", workset.getName());
        info.add("text.label.Filename", workSetFilename);
        info.add("text.label.Containers", Integer.toString(workset.getNumberOfClassContainers()));
        // The package, class and resolving rows need every container initialized, so before that
        // only name, filename and container count appear.
        if (workset.areAllContainersInitialized()) {
            info.add("text.label.Packages", Integer.toString(workset.getNumberOfContainedPackages()));
            addClassFileInfo(info, workset);
            addClassResolving(info, workset);
        }
        return buildOverviewPanel("text.label.Workset", info);
    }

	protected AInfoViewController getMyController() {
		// Narrows getController() to the AInfoViewController type that the constructor accepts.
		return (AInfoViewController)getController();
	}

}
