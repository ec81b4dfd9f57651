// Stand-in for the Android data binding runtime (com.android.databinding:library, Google Maven
// only): DataBindingUtil, which makes the generated binding of a layout's root view (the layout
// named by the root's "layout/..._0" tag, through the app's generated DataBinderMapper) and hands
// the same binding back for the same view.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapper();
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    /** Inflates the layout and makes its binding; null for a layout without one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        ViewDataBinding binding = sMapper.getDataBinder(root, layoutId);
        if (binding != null) {
            sBindings.put(root, binding);
        }
        if (attachToParent) {
            parent.addView(root);
        }
        return (T) binding;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content view gets bound, and its layout is found from its
        // tag. The library's setContentView instead binds with the given layoutId and, when a
        // merge layout adds several children, binds them all together.
        return bind(content.getChildAt(0));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = sBindings.get(root);
        if (binding == null) {
            Object tag = root.getTag();
            int layoutId = tag instanceof String ? sMapper.getLayoutId((String) tag) : 0;
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout");
            }
            binding = sMapper.getDataBinder(root, layoutId);
            sBindings.put(root, binding);
        }
        return (T) binding;
    }
}
