/*
 * Shows a progress window for the three stages of workset initialization (container lookup,
 * container scanning, dependency resolving) and lets the user cancel it. The constructor registers
 * this object as a listener on the initializer, and startInitialization also passes it in as the
 * progress monitor. Initialization events set currentStep, reset the counters and switch the step
 * icons. showProgress then writes progress text into the label row of the current step. The frame
 * is started on PRE_CONTAINER_LOOKUP and closed on POST_DEPENDENCY_RESOLVING or ABORTED.
 */
package org.pf.tools.cda.ui.main;

import java.awt.Color;

import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.core.processing.IProgressMonitor;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;

class WorksetInitProgressMonitor extends FrameController implements IProgressMonitor, IWorksetInitializationListener {

	/**
	 * Step numbers double as indexes into stepWidgets and as the numbers shown in the step labels.
	 */
	final static int CONTAINER_LOOKUP_STEP = 1;
	final static int CONTAINER_SCANNING_STEP = 2;
	final static int DEPENDENCY_RESOLVING_STEP = 3;

	final static String ACT_CANCEL_INITIALIZATION = "actCancelInitialization";

	private WorksetInitializer wsInitializer = null;
	/**
	 * currentStep selects which row of stepWidgets events and progress calls update. percentage is
	 * the last value shown, maximum is the item total of the step, and counter is the number of
	 * items reported so far.
	 */
	private int currentStep = 0;
	private int percentage = 0;
	private int maximum = 0;
	private int counter = 0;

	/**
	 * Sized 4 so that steps 1 to 3 index directly; the view builder fills only slots 1 to 3.
	 */
	WorksetInitStepWidgets[] stepWidgets = new WorksetInitStepWidgets[4];

	protected WorksetInitializer getWsInitializer() {
		return wsInitializer;
	}

	protected void setWsInitializer(WorksetInitializer wsInitializer) {
		this.wsInitializer = wsInitializer;
	}

	public WorksetInitProgressMonitor(WorksetInitializer initializer) {
		super();
		setWsInitializer(initializer);
		// Registering here means initialization events reach this monitor even before
		// startInitialization is called.
		initializer.addListener(this);
	}

	public void startInitialization() {
		// Passing this as the monitor routes the initializer's progress reports to showProgress.
		getWsInitializer().initializeWorkset(this);
	}

	@Override
	public boolean showProgress(int progress, Object[] data) {
		switch (currentStep) {

		case CONTAINER_LOOKUP_STEP:
			// During lookup, data[0] is expected to be the container just found, and its name
			// replaces the label text each time.
			GenericClassContainer container = (GenericClassContainer) data[0];
			stepWidgets[currentStep].progress.setText(container.getName());
			break;

		case CONTAINER_SCANNING_STEP:
		case DEPENDENCY_RESOLVING_STEP:
			// Integer percent of items done, e.g. maximum 8 and third call gives 300 / 8 = 37; the
			// label is rewritten only when that value rises, not on every item.
			counter++;
			int n = (counter * 100) / maximum;
			if (n > percentage) {
				percentage = n;
				String text = Integer.toString(percentage) + " %";
				stepWidgets[currentStep].progress.setText(text);
			}
			break;

		}
		return true;
	}

	@Override
	public void startProgressMonitor() {
		// initialization is made in a preceding event handling
	}

	@Override
	public void terminateProgressMonitor() {
		// termination is made in an upcoming event handling
	}

	@Override
	public void initializationEvent(EventType type, Workset workset) {

		switch (type) {

		case PRE_CONTAINER_LOOKUP:
			// The step is set before start() so that the step tracking below applies to the lookup
			// row.
			currentStep = CONTAINER_LOOKUP_STEP;
			start();
			break;

		case CONTAINER_LOOKUP_STARTED:
		case CONTAINER_SCANNING_STARTED:
		case DEPENDENCY_RESOLVING_STARTED:
			// Each stage that begins gets the arrow icon on the row that the preceding PRE_ event
			// selected.
			stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getArrowRightIcon());
			break;

		case PRE_CONTAINER_SCANNING:
			currentStep = CONTAINER_SCANNING_STEP;
			percentage = 0;
			counter = 0;
			// Scanning progress counts one item per class container.
			maximum = getWorkset().getNumberOfClassContainers();
			break;

		case PRE_DEPENDENCY_RESOLVING:
			currentStep = DEPENDENCY_RESOLVING_STEP;
			percentage = 0;
			counter = 0;
			// Resolving progress counts one item per contained class, so maximum comes from a
			// different total than scanning.
			maximum = getWorkset().getNumberOfContainedClasses();
			break;

		case POST_CONTAINER_LOOKUP:
			// Replaces the last container name shown during lookup with the final container count.
			String text = Integer.toString(getWorkset().getNumberOfClassContainers())
					+ " " + Module.getText("text.label.Containers");
			stepWidgets[CONTAINER_LOOKUP_STEP].progress.setText(text);
			stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
			break;

		case POST_CONTAINER_SCANNING:
			stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
			break;

		case POST_DEPENDENCY_RESOLVING:
			stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
			close();
			break;

		case ABORTED:
			close();
			break;

		}

		// Runs after every event: the current row's description turns from the builder's gray to
		// black, marking the step as reached.
		stepWidgets[currentStep].description.setForeground(Color.BLACK);
	}

	@Override
	protected void basicStart() {
		// force construction of view
		getView();
		super.basicStart();
	}

	@Override
	protected void initView() {
		WorksetInitProgressMonitorViewBuilder builder
				= new WorksetInitProgressMonitorViewBuilder(this);
		// The builder creates the label rows and stores them into stepWidgets, so the event
		// handlers above depend on this having run.
		setFrame(builder.buildView(stepWidgets));
	}

	@Override
	protected void registerActions() {
		super.registerActions();
		// Binds the action id used by the view builder's Cancel button to the method named
		// cancelInitialization.
		registerAction(ACT_CANCEL_INITIALIZATION, "cancelInitialization");
	}

	protected void cancelInitialization() {

		// Cancelling on a new thread lets the action handler return without waiting for the
		// initializer's cancel call.
		new Thread() {

			@Override
			public void run() {
				getWsInitializer().cancel();
			}
		}.start();
	}

	protected void close() {
		handleWindowCloseRequest();
	}

	protected Workset getWorkset() {
		return getWsInitializer().getWorkset();
	}
}
