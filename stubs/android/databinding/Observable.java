// Stand-in for the Android data binding runtime (com.android.databinding:baseLibrary), which no
// Maven Central version serves for the support-library era: the Observable interface.
package android.databinding;

public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
