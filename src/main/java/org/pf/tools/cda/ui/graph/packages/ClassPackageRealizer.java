/*
 * Builds the node appearance for one ClassPackage in the package graph. The constructor stores the
 * package and then runs init. init sets shape, colors and line style, then fills the labels with
 * either a stereotype text or an icon, plus the package name. Finally it sizes the node from
 * values read off the name label plus the base class margin. beStartNode recolors a node that has
 * already been initialized. createCopy builds a fresh realizer from the same package rather than
 * copying state.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.I.GB;
import A.I.SA;
import A.I.t;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class ClassPackageRealizer
    extends AnalyzableElementRealizer<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------------
  private static final Color DEFAULT_FILL_COLOR = new Color(190, 230, 230);
  private static final Color DEFAULT_START_COLOR = new Color(120, 210, 230);

  // ---------------------------------------------------------------------------
  // Attributes
  // ---------------------------------------------------------------------------
  private ClassPackage classPackage = null;

  // ---------------------------------------------------------------------------
  // Interface Attributes
  // ---------------------------------------------------------------------------
  protected ClassPackage getClassPackage() {
    return classPackage;
  }

  protected void setClassPackage(ClassPackage classPackage) {
    this.classPackage = classPackage;
  }

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public ClassPackageRealizer(ClassPackage cp) {
    // Order matters: init reads the package, so the package has to be stored first.
    setClassPackage(cp);
    init();
  }

  // ---------------------------------------------------------------------------
  // Interface
  // ---------------------------------------------------------------------------
  public t createCopy(t nodeRealizer) {
    // The passed realizer is ignored. The copy is built from this node's package and
    // reinitialized, so the fill set by beStartNode is not carried over.
    return new ClassPackageRealizer(this.getClassPackage());
  }

  public ClassPackage getModel() {
    return getClassPackage();
  }

  // ---------------------------------------------------------------------------
  // Overwritten Base Class  Implementation
  // ---------------------------------------------------------------------------
  public void beStartNode() {
    // The flag is set first, then the start color replaces the default fill that init chose.
    setIsStartNode(true);
    setFillColor(DEFAULT_START_COLOR);
  }

  public String getToolTipText() {
    // Gives the package name followed by its container name in parentheses, e.g. a package a.b in
    // container c yields "a.b (c)". The 100 is only the initial buffer capacity.
    StringBuffer buffer = new StringBuffer(100);
    buffer.append(getModel().getName());
    buffer.append(" (");
    buffer.append(getClassPackage().getContainerName());
    buffer.append(")");
    return buffer.toString();
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------
  protected void init() {
    int defaultFontSize = Global.getGraphFontSize();
    String defaultFontName = Global.getGraphFontName();

    // This first size is provisional; the last step of init replaces it with one derived from the
    // labels.
    setShapeType((byte) 0);
    setSize(100.0, 80.0);
    setFillColor(DEFAULT_FILL_COLOR);
    setLineColor(Color.BLACK);
    setLineType(SA.J);
    GB mainLabel = getLabel();
    mainLabel.F((byte) 102);

    // Defining an additional label looks precarious to me... but currently
    // I see no alternative...
    GB activeLabel = mainLabel;
    // Height of the stereotype label, 0 if an icon is used instead
    double stereotypeHeight;
    // In stereotype mode the main label shows the <<package>> text one point smaller and a second
    // label is added for the name. Its X() value becomes stereotypeHeight. Otherwise the main
    // label carries the package icon and also takes the name.
    if (useStereotypeRatherThanIcon()) {
      mainLabel.B("<<package>>"); //$NON-NLS-1$
      mainLabel.A(defaultFontName);
      mainLabel.B(defaultFontSize - 1);
      activeLabel = new GB();
      addLabel(activeLabel);
      stereotypeHeight = mainLabel.X();
    } else {
      stereotypeHeight = 0.0;
      mainLabel.A(ImageProvider.instance().getIconFor(getClassPackage()));
    }
    // activeLabel is the added label in stereotype mode and the main label in icon mode, so the
    // name settings land on the right one.
    activeLabel.B(getClassPackage().getName());
    activeLabel.A(defaultFontName);
    activeLabel.B(defaultFontSize);
    activeLabel.A(Font.PLAIN);
    activeLabel.F((byte) 101);

    // Suppose i() returns 60, X() returns 15, stereotypeHeight is 14 and the margin is 10. The
    // node then becomes 70 by 39.
    double width = activeLabel.i();
    double height = stereotypeHeight + activeLabel.X();

    setSize(width + getMargin(), height + getMargin());
  }
}
