package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;
import org.pf.tools.cda.ui.graph.containers.ClassContainerRealizer;
import org.pf.tools.cda.ui.graph.containers.ContainerDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.packages.ClassPackageRealizer;
import org.pf.tools.cda.ui.graph.packages.PackageDependencyEdgeRealizer;

/**
 * Creates realizers for analyzable elements and their dependencies.
 * 
 */
public class RealizerFactory
{

	/** The only instance of the factory. */
	private static RealizerFactory soleInstance = new RealizerFactory();

	/**
	 * Provides access to the factory instance.
	 * 
	 * @return The factory instance.
	 */
	public static RealizerFactory instance()
	{
		// The single instance is created eagerly when the class is loaded.
		return soleInstance;
	}

	/**
	 * Creates a new realizer factory. Private constructor to prevent 
	 * instantiation.
	 */
	private RealizerFactory()
	{
		super();
	}

	/**
	 * Creates a realizer for the specified element.
	 * 
	 * @param element The element to create a realizer for.
	 * @return The newly created realizer.
	 */
	public AnalyzableElementRealizer newRealizerOn(IAnalyzableElement element)
	{
		// The checks run in this order, so an element matching several types gets the first
		// realizer that applies.
		if (element instanceof ClassInformation)
		{
			return new ClassInformationRealizer((ClassInformation) element);
		} else if (element instanceof ClassPackage)
		{
			return new ClassPackageRealizer((ClassPackage) element);
		} else if (element instanceof ClassContainer)
		{
			return new ClassContainerRealizer((ClassContainer) element);
		}
		// A null element matches no branch, and element.getClass() then throws
		// NullPointerException instead of this exception.
		throw new IllegalArgumentException(
				"Type of IAnalyzableElement not yet supported: "
						+ element.getClass().getName());
	}

	/**
	 * Creates a realizer for the dependencies between the specified objects.
	 * 
	 * @param source The source object for the dependency.
	 * @param dest The destination object of the dependency.
	 * @return The newly created dependency realizer.
	 */
	public AnalyzableElementDependencyEdgeRealizer newRealizerOn(
			IAnalyzableElement source, IAnalyzableElement dest)
	{
		// Only the source type decides. If dest is of a different type, the cast throws
		// ClassCastException.
		if (source instanceof ClassInformation)
		{
			return new ClassDependencyEdgeRealizer(
					(ClassInformation) source, (ClassInformation) dest);
		} else if (source instanceof ClassPackage)
		{
			return new PackageDependencyEdgeRealizer(
					(ClassPackage) source, (ClassPackage) dest);
		}
		else if (source instanceof ClassContainer)
		{
			return new ContainerDependencyEdgeRealizer(
					(ClassContainer) source, (ClassContainer) dest);
		}
		// A null source ends here with a NullPointerException from source.getClass().
		throw new IllegalArgumentException(
				"Type of IAnalyzableElement not yet supported: "
						+ source.getClass().getName());
	}
}
