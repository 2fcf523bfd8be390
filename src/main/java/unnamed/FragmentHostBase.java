/*
 * Base for a fragment host: subclasses supply view lookup by id and whether a host view exists,
 * while fragments are created by class name through Fragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import gsc.support.annotation.IdRes;
import gsc.support.annotation.Nullable;
import gsc.support.v4.app.Fragment;

public abstract class FragmentHostBase {
    @Nullable
    public abstract View findViewById(@IdRes int id);

    public abstract boolean hasHostView();

    public Fragment instantiateFragment(Context contextImpl, String className, Bundle arguments) {
        return Fragment.instantiate(contextImpl, className, arguments);
    }
}
