// Stand-in for the Android data binding runtime (com.android.databinding:library, Google Maven
// only): ViewDataBinding, the base of the generated *Binding classes. It keeps the root view, runs
// the generated executeBindings and runs it again when an observable it was registered on changes.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;
    private final Observable[] mObserved;
    private final Observable.OnPropertyChangedCallback mRebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(View root, int localFieldCount) {
        mRoot = root;
        mObserved = new Observable[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    /** Watches observable as local field localFieldId (null stops watching it). */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mObserved[localFieldId];
        if (old == observable) return false;
        if (old != null) old.removeOnPropertyChangedCallback(mRebind);
        mObserved[localFieldId] = observable;
        if (observable != null) observable.addOnPropertyChangedCallback(mRebind);
        return true;
    }
}
