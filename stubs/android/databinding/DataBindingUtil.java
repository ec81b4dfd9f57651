// Stand-in for the Android data binding runtime (com.android.databinding:library, Google Maven
// only): DataBindingUtil. As the runtime does, it reads the "layout/<name>_0" tag that data binding
// puts on a layout's root and finds that layout's generated binding (<package>.databinding.
// <Name>Binding, static bind(View)); a view bound once keeps its binding.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
    private static final Map<View, ViewDataBinding> bound = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = bound.get(root);
        if (binding == null) {
            String tag = String.valueOf(root.getTag());
            if (!tag.startsWith("layout/")) {
                throw new IllegalArgumentException("View is not a binding layout");
            }
            StringBuilder name = new StringBuilder();
            for (String part : tag.substring(7, tag.lastIndexOf('_')).split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            try {
                binding = (ViewDataBinding) Class.forName(root.getContext().getPackageName() + ".databinding." + name + "Binding")
                        .getMethod("bind", View.class).invoke(null, root);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(tag, e);
            }
            bound.put(root, binding);
        }
        return (T) binding;
    }
}
