/*
 * Reads an XML user-interface file from the classpath once and builds a registry that maps each
 * context id to an ActionConfigurer holding that context's action elements. The single instance
 * comes from instance(), whose constructor runs initFrom: readConfigFile parses the file, and
 * initActionsOfContext is called for each context child. An action element with a ref attribute is
 * replaced by the action element it points to, which findReferredActionElement looks up across all
 * contexts under the same root. Callers ask for configurers by one context id, or combine several
 * ids into a MultiContextActionConfigurer.
 */
package org.pf.tools.cda.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pf.application.ApplicationContext;
import org.pf.file.FileFinder;
import org.pf.file.FileLocator;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.six.XmlStreamReader;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;

public class UserInterfaceConfigurer {
	/**
	 * Separates the context id from the action id inside a ref value, as in ref="main.actOpen".
	 */
	protected static final String CONTEXT_SEPARATOR = ".";
	
	protected static final String ROOT_TAG = "user-interface";
	
	protected static final String CONTEXT_TAG = "context";
	
    protected static final String ATTR_ID = "id";
    
    protected static final String ATTR_REFERENCE = "ref";
	
    /**
     * Created on the first instance() call and kept for every later call.
     */
    private static UserInterfaceConfigurer singleInstance = null;
    
    /**
     * Maps a context id string to its ActionConfigurer and is filled only by initActionsOfContext.
     */
    private Map actionConfigurerRegistry = new HashMap();
    
    protected Map getActionConfigurerRegistry() {
        return actionConfigurerRegistry;
    }

    protected void setActionConfigurerRegistry(Map actionConfigurerRegistry) {
        this.actionConfigurerRegistry = actionConfigurerRegistry;
    }

    /**
     * Only the first call reads the file; if loading failed, later calls still return that same
     * instance with an empty registry.
     */
    public static UserInterfaceConfigurer instance() {
        if (singleInstance == null) {
            singleInstance = new UserInterfaceConfigurer("cda_ui.xml");
        }
        return singleInstance;
    }
    
    private UserInterfaceConfigurer(String fileName) {
        initFrom(fileName);
    }
    
    /**
     * Returns null when no context with this id was registered, for example when the config file
     * could not be read.
     */
    public IActionConfigurer getActionConfigurer(String id) {
        return (IActionConfigurer)getActionConfigurerRegistry().get(id);
    }
    
    /**
     * Unknown ids are skipped: for {"a", "x"} where only "a" is registered, the result wraps one
     * configurer, and an empty array gives a wrapper around an empty list.
     */
    public IActionConfigurer getActionConfigurer(String[] ids) {
        List configurerList = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++) {
            IActionConfigurer configurer = getActionConfigurer(ids[i]);
            if (configurer != null) {
                configurerList.add(configurer);
            }
        }
        return new MultiContextActionConfigurer(configurerList);
    }
    
    /**
     * Nothing is registered if the file can't be read or its root tag is not user-interface; a
     * later context with an id already used replaces the earlier registry entry.
     */
    protected void initFrom(String fileName) {
        Element rootTag = readConfigFile(fileName);
        // iterate over context tags
        if (rootTag != null && ROOT_TAG.equals(rootTag.getName())) {
            Element[] childTags = rootTag.findChildren(CONTEXT_TAG);
            if (childTags != null) {
                for (int i = 0; i < childTags.length; i++) {
                    // The root is passed on so that ref values can be resolved against any context
                    // in the file.
                    initActionsOfContext(rootTag, childTags[i]);
                }
            }
        }
    }
    
    protected void initActionsOfContext(Element rootTag, Element contextTag) {
        // iterate over actions of a context tag
        if (contextTag != null) {
            String contextName = contextTag.getAttribute(ATTR_ID);
            // Contexts with a missing or blank id are ignored, but a context with a valid id is
            // registered even if none of its actions qualify.
            if (!str().isNullOrBlank(contextName) && CONTEXT_TAG.equals(contextTag.getName())) {
                Element[] childTags = contextTag.findSubElements("action");
                if (childTags != null) {
                    ActionConfigurer configurer = new ActionConfigurer();
                    getActionConfigurerRegistry().put(contextName, configurer);
                    for (int i = 0; i < childTags.length; i++) {
                        String actionName = childTags[i].getAttribute(ATTR_ID);
                        // Action elements without an id are skipped, even when they carry a ref.
                        if (!str().isNullOrBlank(actionName)) {
                            // regular action tag
                            Element actionTag = childTags[i];
                            String actionReference = childTags[i].getAttribute(ATTR_REFERENCE);
                            if (!str().isNullOrEmpty(actionReference)) {
                                // reference action tag
                                String referredContext;
                                String referredAction;
                                // For id="actSave", ref="main.actStore" gives context "main" and
                                // action "actStore", while ref="main" gives context "main" and
                                // action "actSave"; indexOf > 0 means a ref starting with the
                                // separator is used whole as the context name.
                                if (actionReference.indexOf(CONTEXT_SEPARATOR) > 0) {
                                    // referring to an action in another context
                                    referredAction = str().suffix(actionReference, CONTEXT_SEPARATOR);
                                    referredContext = str().prefix(actionReference, CONTEXT_SEPARATOR);
                                } else {
                                    // referring to the action with the same id in the given context
                                    referredAction = actionName;
                                    referredContext = actionReference;
                                }
                                // If the referred context or action is not found, this is null and
                                // null is what gets added for this action.
                                actionTag = findReferredActionElement(rootTag, referredContext, referredAction);
                            }     
                            configurer.addActionConfiguration(contextName, actionTag);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Only the first matching context and the first matching action inside it are used; the id
     * criterion is overwritten with the action name before the second search.
     */
    protected Element findReferredActionElement(Element rootTag, String contextName, String actionName) {
        Map attrCriteria = new HashMap();
        attrCriteria.put(ATTR_ID, contextName);
        Element[] contextTags = rootTag.findChildren(CONTEXT_TAG, attrCriteria);
        if (!isNullOrEmpty(contextTags)) {
            attrCriteria.put(ATTR_ID, actionName);
            Element[] actionTags = contextTags[0].findSubElements("action", attrCriteria);
            if (!isNullOrEmpty(actionTags)) {
                return actionTags[0];
            }
        }
        return null;
    }
    
    /**
     * Returns null after logging when the file is not on the classpath or reading it throws.
     */
    protected Element readConfigFile(String fileName) {
        URL fileURL = FileFinder.locateFileOnClasspath(fileName);
        if (fileURL == null) {
            getLogger().logError("Unable to find config file on classpath: " + fileName);
            return null;
        }
        FileLocator fl = FileLocator.create(fileURL);
        try {
            return XmlStreamReader.readFrom(fl.getInputStream(), false);
        }
        catch (Exception e) {
            getLogger().logError("Failed to load config file: " + fileName);
            getLogger().logException(e);
        }
        return null;
    }
    
    protected boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
    
    protected Logger getLogger() {
        return appContext().getLogger();
    }
    
    protected ApplicationContext appContext() {
        return Global.appContext();
    }
    
    protected StringUtil str() {
        return StringUtil.current();
    }
}
