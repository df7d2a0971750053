package org.calvero.odem;

/**
 * Small replacement of the exploration-model interfaces, written for this program from its callers.
 * An element of the explored model that can be visited, e.g. by an exporter.
 */
public interface IExplorableElement extends IExplorationModelObject {
}
