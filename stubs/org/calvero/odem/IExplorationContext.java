package org.calvero.odem;

/**
 * Small replacement of the exploration-model interfaces, written for this program from its callers.
 * The context an exploration works in: the workset that holds the explored elements.
 */
public interface IExplorationContext extends IExplorationModelObject {
}
