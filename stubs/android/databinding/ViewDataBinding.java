// Stand-in for the Android data binding runtime (com.android.databinding:library, Google Maven
// only): the base of the generated *Binding classes, holding the root view.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }
}
