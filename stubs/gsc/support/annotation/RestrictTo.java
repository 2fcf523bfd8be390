/* Stand-in for the support library's RestrictTo (a leftover the SDK's compat files import, used bare). */
package gsc.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RestrictTo {
    String[] value() default {};
}
