/*
 * Shows progress in a small frame with a progress bar, three text lines and a Cancel button, and
 * serves as an IProgressMonitor. The constructor builds the frame hidden. The first showProgress
 * call shows it, then each call moves the bar, formats the counter line with the position and
 * shows the first info value. The Cancel button clears a flag that showProgress returns, so the
 * caller learns to stop on its next report. terminateProgressMonitor disposes the frame.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.pf.application.ApplicationContext;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.core.processing.IProgressMonitor;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

public class ProgressCounterDialog implements IProgressMonitor,
    ActionListener
{
  private static final int    WINDOW_WIDTH   = 500;

  private static final int    WINDOW_HEIGHT  = 150;

  private static final String ACTION_CANCEL  = "actCancel";

  /**
   * Upper bound of the bar; it is only read when buildView creates the bar, so later changes do
   * not resize it.
   */
  private int                 maxCounter     = 100;

  private JFrame              frame          = null;

  private JLabel              label1         = null;

  private JLabel              label2         = null;

  private JLabel              label3         = null;

  private JProgressBar        progressBar    = null;

  /**
   * Volatile so that a change made by the Cancel handler on the Swing event thread is seen by
   * whichever thread calls showProgress.
   */
  private volatile boolean    continueWork   = true;

  /**
   * Pause in milliseconds after each reported step; 0 or less means no pause.
   */
  private long                delayMs        = 0;

  /**
   * MessageFormat pattern, resolved once from the text key in the constructor, into which each
   * position is inserted as {0}.
   */
  private String              currentCounterText = "";
  
  /**
   * A single reused argument array: each format call overwrites element 0 before formatting.
   */
  private Object[]            currentCounterParam = new String[1];

  protected int getMaxCounter()
  {
    return maxCounter;
  }

  protected void setMaxCounter(int iNewMax)
  {
    maxCounter = iNewMax;
  }

  protected JFrame getFrame()
  {
    return frame;
  }

  protected void setFrame(JFrame iFrame)
  {
    frame = iFrame;
  }

  protected JLabel getLabel1()
  {
    return label1;
  }

  protected void setLabel1(JLabel iText)
  {
    label1 = iText;
  }

  protected JLabel getLabel2()
  {
    return label2;
  }

  protected void setLabel2(JLabel iData)
  {
    label2 = iData;
  }

  protected JLabel getLabel3()
  {
    return label3;
  }

  protected void setLabel3(JLabel iInfo)
  {
    label3 = iInfo;
  }

  protected JProgressBar getProgressBar()
  {
    return progressBar;
  }

  protected void setProgressBar(JProgressBar iProgressBar)
  {
    progressBar = iProgressBar;
  }

  protected boolean getContinueWork()
  {
    return continueWork;
  }

  protected void setContinueWork(boolean iContinue)
  {
    continueWork = iContinue;
  }

  protected long getDelayMs()
  {
    return delayMs;
  }

  public void setDelayMs(long ims)
  {
    delayMs = ims;
  }

  /**
   * Order matters here: the maximum must be set before buildView, because the bar's range is read
   * there, and the labels exist only after buildView. Label 1 shows the template filled with the
   * maximum count.
   */
  public ProgressCounterDialog(String iTitle,
                               String iLabel1,
                               String iText,
                               int iMaxCount)
  {
    setMaxCounter(iMaxCount);
    buildView(getText(iTitle));
    getLabel1().setText(getText(iLabel1, Integer.toString(iMaxCount)));
    currentCounterText = getText(iText);
  }

  public void startProgressMonitor()
  {
    getFrame().validate();
    getFrame().setVisible(true);
  }

  public void terminateProgressMonitor()
  {
    getFrame().dispose();
  }

  /**
   * Returns false once Cancel was pressed; the bar and labels are still updated on that call.
   * Example: iPos 42 sets the bar to 42 and writes the counter pattern with {0} replaced by "42".
   */
  public boolean showProgress(int iPos, Object[] iInfo)
  {
    if (!getFrame().isShowing())
    {
      startProgressMonitor();
    }
    getProgressBar().setValue(iPos);
    getLabel2().setText(getCurrentCounterText(iPos));
    // Only element 0 of iInfo is shown, and it must be non-null. A null or empty array clears the
    // third line, so stale info never stays visible.
    if ((iInfo != null) && (iInfo.length > 0))
    {
      getLabel3().setText(iInfo[0].toString());
    }
    else
    {
      getLabel3().setText("");
    }
    // The pause is skipped after a cancel, so stopping is not delayed. An interrupt only ends the
    // pause early.
    if ((delayMs > 0) && (getContinueWork()))
    {
      try
      {
        Thread.sleep(delayMs);
      }
      catch (InterruptedException ex)
      {
        // ignored.
      }
    }
    return getContinueWork();
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent iEvent)
  {
    // Only the Cancel command is handled; the work is stopped at its next showProgress call, not
    // here.
    if (ACTION_CANCEL.equals(iEvent.getActionCommand()))
    {
      setContinueWork(false);
    }
  }

  /**
   * Creates and stores the frame, bar and labels that every other method relies on; it must run
   * before any of them.
   */
  protected void buildView(String iTitle)
  {
    JFrame          oFrame      = null;
    JPanel          oMainPanel  = null;
    ImageIcon       oIcon       = null;
    JProgressBar    oBar        = null;
    JPanel          oDataPanel  = null;
    JLabel          oLabel      = null;
    JPanel          oButtonPanel = null;
    JButton         oButton      = null;

    oFrame = new JFrame(iTitle);
    setFrame(oFrame);
    // Sizes the frame to 500 by 150 and centres it; it is not yet visible.
    swing().centerFrame(oFrame, WINDOW_WIDTH, WINDOW_HEIGHT);
    oIcon = ImageProvider.instance().getProgramIcon();
    if (oIcon != null)
    {
      oFrame.setIconImage(oIcon.getImage());
    }
    oMainPanel = new JPanel(new BorderLayout());
    oFrame.getContentPane().add(oMainPanel);
    // Progress bar.
    oBar = new JProgressBar(0, getMaxCounter());
    setProgressBar(oBar);
    oBar.setStringPainted(false);
    oMainPanel.add(oBar, BorderLayout.NORTH);
    // Labels.
    oDataPanel = new JPanel(new GridLayout(0, 1));
    // The three labels stack in one column, top to bottom: header with the maximum, current
    // counter, and info.
    oLabel = new JLabel();
    setLabel1(oLabel);
    oDataPanel.add(oLabel);
    oLabel = new JLabel();
    setLabel2(oLabel);
    oDataPanel.add(oLabel);
    oLabel = new JLabel();
    setLabel3(oLabel);
    oDataPanel.add(oLabel);
    oMainPanel.add(oDataPanel, BorderLayout.CENTER);
    // Cancel button.
    oButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    oButton = new JButton(getText("action.label.Cancel"));
    oButton.setSize(100, 20);
    // The action command ties the button to the ACTION_CANCEL check in actionPerformed.
    oButton.setActionCommand(ACTION_CANCEL);
    oButton.addActionListener(this);
    oButtonPanel.add(oButton);
    oMainPanel.add(oButtonPanel, BorderLayout.SOUTH);
  }
  
  protected String getCurrentCounterText(int iValue)
  {
    // The position is passed as a String, so MessageFormat inserts plain digits: 1234 stays "1234"
    // rather than being formatted with locale grouping.
    this.currentCounterParam[0] = Integer.toString(iValue);
    return MessageFormat.format(this.currentCounterText, this.currentCounterParam);
  }

  protected String getText(String iKey)
  {
    return Module.getText(iKey);
  }

  protected String getText(String iTemplateKey, String iParameter)
  {
    // The single parameter is wrapped in an array to fill placeholder {0} of the template.
    return Module.getText(iTemplateKey, new String[] { iParameter });
  }
  
  protected ApplicationContext appContext()
  {
    return ApplicationContext.current();
  }

  protected CollectionUtil coll()
  {
    return CollectionUtil.current();
  }
  
  protected SwingUtil swing()
  {
    return SwingUtil.current();
  }
  
}
