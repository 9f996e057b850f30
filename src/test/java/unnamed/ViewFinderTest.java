package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.databinding.DialogListBinding;
import za.co.melsania.genesissystems.databinding.FragmentTemplatesBinding;

/**
 * The bindings find their views anywhere below the root of the inflated layout; a missing view
 * makes bind throw NullPointerException naming it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {

    @Test
    public void bindFindsNestedViewsAndReportsMissingOnes() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        DialogListBinding binding = DialogListBinding.bind(root);
        assertSame(root.findViewById(R.id.dlgHeader), binding.dlgHeader);

        // Moved one level deeper, the list is still found.
        ViewGroup group = (ViewGroup) root;
        View list = binding.lstResults;
        group.removeView(list);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(list);
        group.addView(wrapper);
        assertSame(list, DialogListBinding.bind(root).lstResults);

        wrapper.removeView(list);
        assertThrows(NullPointerException.class, () -> DialogListBinding.bind(root));

        NullPointerException e = assertThrows(NullPointerException.class,
                () -> FragmentTemplatesBinding.bind(new FrameLayout(context)));
        assertTrue(e.getMessage().startsWith("Missing required view with ID: "));
    }
}
