/*
 * Node realizer that draws one ClassContainer in the graph. The constructor stores the container
 * before calling init(), because init() reads it for the icon and the display text. init() first
 * sets a default shape, colors and size. It then labels the node either with a stereotype line and
 * a second label for the name, or with an icon on a single label. Last, it resizes the node to
 * fit.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.I.GB;
import A.I.SA;
import A.I.t;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

public class ClassContainerRealizer extends AnalyzableElementRealizer<ClassContainer>
{
  /**
   * Normal node fill; beStartNode swaps in the darker start color below.
   */
  private static final Color DEFAULT_FILL_COLOR = new Color(213,213,156);
  private static final Color DEFAULT_START_COLOR = new Color(180,180,40);

  private ClassContainer container = null;

  protected ClassContainer getContainer() {
    return container;
  }

  protected void setContainer(ClassContainer container) {
    this.container = container;
  }

  public
  ClassContainerRealizer(ClassContainer container)
  {
    super();
    setContainer(container);
    init();
  }

  /**
   * Builds a fresh realizer for the same container, so the copy runs init() again; the passed
   * argument is not used.
   */
  public t createCopy(t context) {
    return new ClassContainerRealizer(getContainer());
  }

  @Override
  public ClassContainer getModel() {
    return getContainer();
  }

  @Override
  public void beStartNode() {

    setIsStartNode(true);
    setFillColor(DEFAULT_START_COLOR);
  }

  protected void init() {
    final int fontSize = Global.getGraphFontSize();
    final String fontName = Global.getGraphFontName();

    GB label = null;
    double heightOfIcon = 0.0;
    setShapeType((byte) 0);

    setSize(100,80);
    setFillColor(DEFAULT_FILL_COLOR);
    setLineColor(Color.BLACK);

    setLineType(SA.J);

    label = getLabel();

    GB classNameLabel = label;

    label.F((byte) 102);

    // In stereotype mode the first label holds the text line one point smaller than the name, and
    // the name moves to a second label added to the node. The first label's value is kept in
    // heightOfIcon so the node height leaves room for both lines.
    if (useStereotypeRatherThanIcon()) {

      label.B("<<container>>");
      label.A(fontName);
      label.B(fontSize-1);
      classNameLabel = new GB();
      addLabel(classNameLabel);

      heightOfIcon = label.X();
    }
    else {
      label.A(ImageProvider.instance().getIconFor(getContainer()));
    }

    classNameLabel.B(getContainer().displayString(Global.getClassFolderFilter()));
    classNameLabel.A(fontName);
    classNameLabel.B(fontSize);
    classNameLabel.A(Font.PLAIN);
    classNameLabel.F((byte) 101);
    double widthOfString = classNameLabel.i();
    double heightOfString = classNameLabel.X();
    // This replaces the earlier 100x80. Width is the name label's value plus margin, and height
    // adds the name label's value, heightOfIcon and margin. With an icon, heightOfIcon stays 0.0,
    // so only the name line and margin count.
    setSize(widthOfString + getMargin(),
            heightOfString + heightOfIcon + getMargin()
    );
  }
}
