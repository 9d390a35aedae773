/*
 * Sorts Scope objects by comparing their scope URI strings with String.compareTo, through one
 * shared instance; each argument is cast to Scope, so other types throw ClassCastException.
 */
package auth.scopes;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/** Orders scopes by their scope URI. */
public final class ScopeComparator implements Comparator {
    public static final ScopeComparator instance = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Scope scope2 = (Scope) obj2;
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
