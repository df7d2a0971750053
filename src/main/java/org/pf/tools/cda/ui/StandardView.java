package org.pf.tools.cda.ui;

import java.awt.LayoutManager;

import org.pf.mvc.view.ModelAdaptorRegisteringView;

/**
 * StandardView automatically registers itself in the ModelAdaptor
 * architecture just as its super class does.
 */
public class StandardView extends ModelAdaptorRegisteringView {
  
  /**
	 * Serial version 
	 */
	private static final long serialVersionUID = 1L;

/**
 * Both constructors only delegate; registration happens in the super class.
 */
public StandardView() {
    super();
  }

  public StandardView(LayoutManager layout) {
    super(layout);
  }
  
}
