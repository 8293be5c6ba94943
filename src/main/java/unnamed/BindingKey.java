/*
 * Identifies a dependency binding by type, scope, qualifier and annotation, and carries a
 * replaceable list of extra bound types that appears in toString.
 */
package unnamed;

import java.util.List;

public final class BindingKey {
    public final Scope scope;
    public final Continuation4 qualifier;
    public final KClassRef type;
    public final AnnotationInfo annotation;
    /**
     * Starts as the shared EmptyListHolder instance and can be swapped later, since the field is
     * not final.
     */
    public List bindings;

    public BindingKey(Scope scope, KClassRef typeKey, Continuation4 qualifier, AnnotationInfo annotationFlags) {
        this.scope = scope;
        this.type = typeKey;
        this.qualifier = qualifier;
        this.annotation = annotationFlags;
        this.bindings = EmptyListHolder.INSTANCE;
    }

    public String toString() {
        String printAnnotationInfo = this.annotation.toString();
        String printTypeKey = "'" + TypeNames.nameOf(this.type) + "'";
        Scope defaultScope = ActionModeCallback2.defaultScope;
        Scope scope = this.scope;
        // The scope is printed only when it differs from ActionModeCallback2.defaultScope, so a
        // default-scoped key reads like [ann:'Name'].
        String str = scope.equals(defaultScope) ? "" : ",scope:" + scope;

        String str3 = !bindings.isEmpty() ? ",binds:".concat(ListUtils.joinToString(bindings, ",", null, null, CaseFunction.PARSE_PROFILE, 30)) : "";

        return "[" + printAnnotationInfo + ":" + printTypeKey + str + str3 + "]";
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares type and scope only, leaving out qualifier, annotation and bindings. A
        // null argument throws at getClass, and an object of another class fails the cast.
        if (this != o) {
            o.getClass();
            BindingKey bindingKey = (BindingKey) o;
            if (!type.equals(bindingKey.type) || !scope.equals(bindingKey.scope)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Hashes the type alone, so keys that compare equal, and therefore share a type, land on
        // the same hash.
        int hashCode = type.hashCode() * 31;
        return hashCode - 1466499394;
    }
}
