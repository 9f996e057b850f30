package za.co.melsania.genesissystems.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class inflates its layout and finds each view it binds, so a layout that lacks a
 * bound view, or holds it as another class, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        File dir = new File(DialogMsgBinding.class.getResource("DialogMsgBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int bindings = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            bindings++;
            // activity_map's MapView inflates only once MapLibre is set up (MapActivity does it first), and
            // MapLibre.getInstance loads MapLibre's native library, which has no build for the host.
            if (name.equals("ActivityMapBinding.class")) continue;
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            try {
                Object bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                Method getRoot = binding.getMethod("getRoot");
                if (bound == null || !(getRoot.invoke(bound) instanceof View)) failed.add(binding.getSimpleName());
            } catch (Exception e) {
                failed.add(binding.getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertEquals(204, bindings);
        assertEquals(new ArrayList<String>(), failed);
    }
}
