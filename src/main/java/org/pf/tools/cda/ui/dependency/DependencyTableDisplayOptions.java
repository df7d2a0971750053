/*
 * Adds the direct and indirect scope choices to the table display options. The two setters write a
 * scope constant into the display scope holder. The two predicates compare the current scope value
 * with those constants, so any other value means all dependencies.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class DependencyTableDisplayOptions
        extends TableDisplayOptions {

    public static final String OPT_SCOPE_DIRECT = "scope.direct";
    public static final String OPT_SCOPE_INDIRECT = "scope.indirect";
    
    public void setDisplayScopeDirect() {
        getDisplayScope().setValue(OPT_SCOPE_DIRECT);
    }
   
    public void setDisplayScopeIndirect() {
        getDisplayScope().setValue(OPT_SCOPE_INDIRECT);
    }
    
    public boolean isDirectReferredClassesOnlyScope() {
        // Calling equals on the constant means a null scope value gives false rather than an
        // exception.
        return OPT_SCOPE_DIRECT.equals(getScopeValue());
    }

    public boolean isIndirectReferredClassesOnlyScope() {
        return OPT_SCOPE_INDIRECT.equals(getScopeValue());
    }

}
