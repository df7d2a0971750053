/*
 * Set up on the caller's thread with listeners and callbacks and then started; run does all the
 * work on a daemon thread. It reports through fire, which blocks the worker while the Swing thread
 * delivers each event. Cancellation, by cancel or by a monitor returning false, surfaces as a
 * CancellationException from progress that run catches before firing ABORTED. odemClasses carries
 * ODEM descriptions from lookup to scanning. Class files not read while resolving can still be
 * read later through loadClass, installed as the workset's loader.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassFileVersion;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.GenericClassContainer.Classification;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.core.processing.IProgressMonitor;

/**
 * Fills a workset from its classpath on a worker thread, in three steps: container lookup
 * (expanding the classpath parts into containers), container scanning (registering the classes
 * of each container) and dependency resolving (reading every class file and resolving its
 * references). Listeners and callbacks get the events of {@link EventType} in order, on the Swing
 * event dispatch thread; the monitor gets one progress call per container found, per container
 * scanned and per class resolved.
 */
public class WorksetInitializer {
	private static final String CLASS_SUFFIX = ".class";
	/**
	 * Used when no monitor is given; it never cancels, so only cancel can stop the run.
	 */
	private static final IProgressMonitor NO_MONITOR = new IProgressMonitor() {
		public void startProgressMonitor() {
		}

		public boolean showProgress(int progress, Object[] info) {
			return true;
		}

		public void terminateProgressMonitor() {
		}
	};

	private final Workset workset;
	/**
	 * Copy-on-write lists let listeners and callbacks be added from any thread while a delivery
	 * iterates; each delivery sees the list as it was when it began.
	 */
	private final List<IWorksetInitializationListener> listeners = new CopyOnWriteArrayList<IWorksetInitializationListener>();
	private final List<AWorksetInitializationEventCallback> callbacks = new CopyOnWriteArrayList<AWorksetInitializationEventCallback>();
	/** The classes described by ODEM XML files, per container, until they are scanned. */
	private final Map<GenericClassContainer, List<ClassFacts>> odemClasses = new IdentityHashMap<GenericClassContainer, List<ClassFacts>>();
	/**
	 * Volatile because cancel is called from other threads and read by the worker in progress.
	 */
	private volatile boolean canceled = false;
	/**
	 * Not volatile: it is set in initializeWorkset before the thread starts, and Thread.start
	 * makes that write visible to the worker.
	 */
	private IProgressMonitor monitor = NO_MONITOR;

	public WorksetInitializer(Workset workset) {
		this.workset = workset;
	}

	public void addListener(IWorksetInitializationListener listener) {
		listeners.add(listener);
	}

	public void addCallback(AWorksetInitializationEventCallback callback) {
		callbacks.add(callback);
	}

	public Workset getWorkset() {
		return workset;
	}

	/**
	 * Starts the initialization on a worker thread and returns at once.
	 *
	 * @param progressMonitor gets the progress of each step; may be null.
	 */
	public void initializeWorkset(IProgressMonitor progressMonitor) {
		monitor = progressMonitor == null ? NO_MONITOR : progressMonitor;
		Thread thread = new Thread(this::run, "Initialize workset " + workset.getName());
		// Daemon, so a running initialization doesn't keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops the initialization, which then ends with {@link EventType#ABORTED}. May be called from
	 * any thread.
	 */
	public void cancel() {
		canceled = true;
	}

	private void run() {
		boolean started = false;
		try {
			// Every run starts from an empty workset.
			workset.clearContent();
			// Installed before any event, so classes left incomplete can still be read on demand.
			workset.setClassInformationLoader(WorksetInitializer::loadClass);
			fire(EventType.PRE_CONTAINER_LOOKUP);
			// started records whether the monitor was started, so the failure path terminates it
			// only then.
			monitor.startProgressMonitor();
			started = true;
			fire(EventType.CONTAINER_LOOKUP_STARTED);
			lookupContainers();
			fire(EventType.POST_CONTAINER_LOOKUP);

			fire(EventType.PRE_CONTAINER_SCANNING);
			fire(EventType.CONTAINER_SCANNING_STARTED);
			scanContainers();
			// Set before the POST event, so its listeners already see the containers as
			// initialized.
			workset.setContainersInitialized(true);
			fire(EventType.POST_CONTAINER_SCANNING);

			fire(EventType.PRE_DEPENDENCY_RESOLVING);
			fire(EventType.DEPENDENCY_RESOLVING_STARTED);
			long start = System.currentTimeMillis();
			resolveDependencies();
			workset.setTimeForClassResolving(System.currentTimeMillis() - start);
			workset.setDependenciesResolved(true);
			// Terminated before the last event; on failure the catch block does this instead.
			monitor.terminateProgressMonitor();
			fire(EventType.POST_DEPENDENCY_RESOLVING);
		} catch (Throwable ex) {
			// Cancellation is logged as info, anything else, Errors included, as an error; both
			// then end the same way.
			if (ex instanceof CancellationException) {
				log().logInfo("Initialization of workset '" + workset.getName() + "' cancelled.");
			} else {
				log().logError("Initialization of workset '" + workset.getName() + "' failed.", ex);
			}
			// containers already scanned stay usable; the dependencies are not resolved
			workset.setDependenciesResolved(false);
			if (started) {
				monitor.terminateProgressMonitor();
			}
			fire(EventType.ABORTED);
		} finally {
			// Runs on success and failure alike, so ODEM descriptions are not kept after the run.
			odemClasses.clear();
		}
	}

	/**
	 * Step 1: expands the classpath parts into containers, in classpath order.
	 */
	private void lookupContainers() {
		// Variables in the definitions are replaced from the workset's variable pool.
		ClasspathResolver resolver = new ClasspathResolver(text -> workset.getVariablePool().replace(text));
		// Iterates over an array copy of the parts rather than the part list itself.
		for (ClasspathPartDefinition part : workset.getClasspathParts().toArray(new ClasspathPartDefinition[0])) {
			resolver.add(part.getDefinition(), part.getType() == ClasspathPartDefinitionType.ODEM_XML);
		}
		// Counts the containers added, numbering this step's monitor calls from 1.
		int found = 0;
		for (ClasspathResolver.Location location : resolver.getLocations()) {
			switch (location.kind) {
			case ARCHIVE:
				found = addContainer(new ClassContainer(workset, location.name, Classification.JAVA_ARCHIVE), found);
				break;
			case FOLDER:
				found = addContainer(new ClassContainer(workset, location.name, Classification.FILESYSTEM_FOLDER), found);
				break;
			case ODEM:
				found = addOdemContainers(location, found);
				break;
			// MISSING locations still become containers, unresolved and invalid, so they show up
			// in the workset.
			default:
				found = addContainer(invalidContainer(location.name), found);
				break;
			}
		}
	}

	private int addOdemContainers(ClasspathResolver.Location location, int found) {
		List<OdemReader.Container> containers;
		try {
			containers = OdemReader.read(location.file);
		} catch (Exception ex) {
			log().logWarning("Cannot read ODEM file " + location.name + ": " + ex);
			// An unreadable ODEM file becomes one invalid container under its own name.
			return addContainer(invalidContainer(location.name), found);
		}
		for (OdemReader.Container described : containers) {
			// A described container whose name, in its '/' form, is already in the workset is
			// skipped, so the first definition wins. The container itself keeps the name as
			// written.
			if (workset.findClassContainer(described.name.replace('\\', '/')) == null) {
				ClassContainer container = new ClassContainer(workset, described.name,
						described.folder ? Classification.FILESYSTEM_FOLDER : Classification.JAVA_ARCHIVE);
				// Keyed by the container object itself; scanContainers looks the same object up
				// again.
				odemClasses.put(container, described.classes);
				found = addContainer(container, found);
			}
		}
		return found;
	}

	private ClassContainer invalidContainer(String name) {
		ClassContainer container = new ClassContainer(workset, name, Classification.UNRESOLVED);
		container.setValid(false);
		return container;
	}

	/**
	 * Registers first and then reports, so a cancel here still leaves the container in the
	 * workset.
	 */
	private int addContainer(ClassContainer container, int found) {
		workset.addClassContainer(container);
		progress(found + 1, container);
		return found + 1;
	}

	/**
	 * Step 2: registers the classes (and so the packages) of every container and reads the
	 * manifests of archives.
	 */
	private void scanContainers() {
		GenericClassContainer[] containers = workset.getClassContainers();
		for (int i = 0; i < containers.length; i++) {
			ClassContainer container = (ClassContainer) containers[i];
			// ODEM containers take their classes and full facts from the description instead of
			// from disk.
			List<ClassFacts> described = odemClasses.get(container);
			if (described != null) {
				for (ClassFacts facts : described) {
					if (!workset.isIgnored(facts.name)) {
						setFacts(container.findOrCreateClass(facts.name), facts);
					}
				}
			} else if (container.isValid()) {
				// Invalid containers are not read, but they still count for progress below.
				scanContainer(container);
			}
			// Progress restarts at 1 for this step, one call per container, invalid ones included.
			progress(i + 1, container);
		}
	}

	private void scanContainer(ClassContainer container) {
		// The container name is the file path taken from the resolved location.
		try (ContainerReader reader = new ContainerReader(new File(container.getName()))) {
			for (String className : reader.classNames()) {
				if (!workset.isIgnored(className)) {
					container.findOrCreateClass(className);
				}
			}
			container.setManifestContent(reader.manifestContent());
		} catch (IOException | RuntimeException ex) {
			// A container that fails partway keeps the classes registered so far but is marked
			// invalid.
			log().logWarning("Cannot read container " + container.getName() + ": " + ex);
			container.setValid(false);
		}
	}

	/**
	 * Step 3: reads the class file of every class not yet complete and resolves the references of
	 * every class.
	 */
	private void resolveDependencies() {
		int resolved = 0;
		for (GenericClassContainer container : workset.getClassContainers()) {
			// Opened lazily, at most once per container, and only when some class of it is still
			// incomplete.
			ContainerReader reader = null;
			boolean readable = true;
			try {
				for (ClassInformation info : container.getClassInfos()) {
					if (!info.isComplete() && readable) {
						if (reader == null) {
							try {
								reader = new ContainerReader(new File(container.getName()));
							} catch (IOException ex) {
								log().logWarning("Cannot read container " + container.getName() + ": " + ex);
								// After one failed open, readable stays false and no other class
								// of this container tries again.
								readable = false;
							}
						}
						if (reader != null) {
							readClass(reader, info);
						}
					}
					// Runs for every class, read or not, so a class whose file could not be read
					// is still resolved with what it has.
					info.resolveReferences();
					workset.incrementResolvedClassesCounter();
					// The count runs on across all containers, one call per class.
					progress(++resolved, info);
				}
			} finally {
				// Closed in finally, also when progress throws on cancellation.
				close(reader);
			}
		}
	}

	/**
	 * Reads the class file of the given class from the reader and sets its facts. A damaged class
	 * file is logged and the class stays incomplete.
	 */
	private static void readClass(ContainerReader reader, ClassInformation info) {
		try {
			// "a.b.C$D" is read from "a/b/C$D.class"; a missing entry leaves the class incomplete
			// without a warning.
			byte[] bytes = reader.read(info.getClassName().replace('.', '/') + CLASS_SUFFIX);
			if (bytes != null) {
				setFacts(info, ClassFileReader.read(bytes));
			}
		} catch (Exception ex) {
			// Catches the RuntimeException ClassFileReader throws on bad bytes as well as read
			// errors, so one damaged file doesn't stop the step.
			log().logWarning("Cannot read class " + info.getClassName() + " of " + info.getContainerName() + ": " + ex);
		}
	}

	private static void setFacts(ClassInformation info, ClassFacts facts) {
		// A negative major (ODEM) becomes a null version; a file size of -1 is passed on as it is.
		info.setFacts(facts.access, facts.superName, facts.interfaces,
				facts.major < 0 ? null : ClassFileVersion.valueOf(facts.major, facts.minor), facts.mainMethod,
				facts.fileSize, facts.referred.toArray(new String[0]));
	}

	/**
	 * Reads the class file of a class registered by name only (see
	 * {@link ClassInformation#loadIfNecessary()}).
	 */
	private static void loadClass(ClassInformation info) {
		File file = new File(info.getContainerName());
		// Only class containers whose file still exists are read; otherwise the class stays as it
		// is.
		if (!(info.getContainer() instanceof ClassContainer) || !file.exists()) {
			return;
		}
		try (ContainerReader reader = new ContainerReader(file)) {
			readClass(reader, info);
		} catch (IOException ex) {
			log().logWarning("Cannot read container " + file + ": " + ex);
		}
	}

	private static void close(ContainerReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException ex) {
				// nothing more to read from it
			}
		}
	}

	/**
	 * Reports progress to the monitor.
	 *
	 * @throws CancellationException if the initialization was cancelled.
	 */
	private void progress(int count, Object element) {
		// Checked both before and after showProgress, since a cancel may arrive while the monitor
		// call runs; either check or a false return throws.
		if (canceled || !monitor.showProgress(count, new Object[] { element }) || canceled) {
			throw new CancellationException();
		}
	}

	/**
	 * Delivers an event to all listeners and then to the callbacks of its type, on the event
	 * dispatch thread, waiting until they are done.
	 */
	private void fire(EventType type) {
		Runnable delivery = () -> {
			for (IWorksetInitializationListener listener : listeners) {
				// Each listener is guarded, so one failing listener doesn't keep the others or the
				// callbacks from the event.
				try {
					listener.initializationEvent(type, workset);
				} catch (RuntimeException ex) {
					log().logError("Initialization listener failed on " + type, ex);
				}
			}
			for (AWorksetInitializationEventCallback callback : callbacks) {
				if (callback.getEventType() == type) {
					try {
						callback.invoke(workset);
					} catch (RuntimeException ex) {
						log().logError("Initialization callback failed on " + type, ex);
					}
				}
			}
		};
		// Already on the dispatch thread, delivery runs directly, since invokeAndWait can't be
		// called from there.
		if (SwingUtilities.isEventDispatchThread()) {
			delivery.run();
			return;
		}
		try {
			// Blocks the worker until delivery ends, so the steps never overlap with event
			// handling.
			SwingUtilities.invokeAndWait(delivery);
		} catch (InterruptedException | InvocationTargetException ex) {
			// An interrupt, or a failure escaping the delivery, is logged and the run goes on.
			log().logError("Initialization event " + type + " failed", ex);
		}
	}

	private static org.pf.logging.Logger log() {
		return ApplicationContext.current().getLogger();
	}
}
