/*
 * Appends an object's simple class name, a '{' and its identity hash in hex to the builder, or
 * "null" for a null object. No closing brace is written.
 */
package unnamed;

import gsc.support.annotation.RestrictTo;

@RestrictTo
public class ObjectIdentityAppender {
    public static void appendObjectIdentity(Object object, StringBuilder sb) {
        if (object == null) {
            sb.append("null");
            return;
        }
        String simpleName = object.getClass().getSimpleName();
        // Anonymous classes have an empty simple name; getName then gives, for example,
        // "unnamed.ResponseBody2$1", trimmed below to "ResponseBody2$1".
        if (simpleName == null || simpleName.length() <= 0) {
            // Fall back to the class name without its package
            simpleName = object.getClass().getName();
            // 46 is the char code of '.'; a name with no dot, or one that starts with a dot, is
            // kept whole.
            int lastDotIdx = simpleName.lastIndexOf(46);
            if (lastDotIdx > 0) {
                simpleName = simpleName.substring(lastDotIdx + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(object)));
    }
}
