/* Stand-in for the support library's annotation of this name (a leftover the SDK's compat files import). */
package gsc.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface IdRes {
}
