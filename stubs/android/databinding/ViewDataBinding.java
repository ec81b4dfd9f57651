// Stand-in for the Android data binding runtime (com.android.databinding:library, Google Maven
// only): ViewDataBinding, the base of the generated *Binding classes. Bindings run at once on
// executePendingBindings, whenever a variable is set (requestRebind) and whenever an observable
// that the bindings read (updateRegistration) changes.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable {
    private final View mRoot;
    private final Observable[] mObserved;
    private final Observable.OnPropertyChangedCallback mRebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mObserved = new Observable[localFieldCount];
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mObserved[localFieldId] == observable) {
            return false;
        }
        if (mObserved[localFieldId] != null) {
            mObserved[localFieldId].removeOnPropertyChangedCallback(mRebind);
        }
        mObserved[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(mRebind);
        }
        return true;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /**
     * Runs the bindings at once on the calling thread. The library instead marks a rebind as
     * pending and runs it on the next frame.
     */
    protected void requestRebind() {
        executeBindings();
    }

    public void executePendingBindings() {
        executeBindings();
    }
}
