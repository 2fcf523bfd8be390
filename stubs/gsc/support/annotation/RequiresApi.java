/* Stand-in for the support library's RequiresApi (a leftover the SDK's compat files import, used bare). */
package gsc.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int value() default 1;

    int api() default 1;
}
