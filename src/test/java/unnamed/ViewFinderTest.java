package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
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
 * makes bind throw NullPointerException naming it. Flex layout params come back whole from a Parcel.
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

    @Test
    public void flexLayoutParamsSurviveAParcel() {
        FlexLayoutParams params = new FlexLayoutParams(120, 40);
        params.setFlexGrow(2.0F);
        params.setMaxWidth(300);
        params.setMaxHeight(80);
        params.leftMargin = 6;
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        FlexLayoutParams read = (FlexLayoutParams) new ParcelCreatorDispatcher((byte) 11).createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2.0F, read.getFlexGrow(), 0.0F);
        assertEquals(300, read.getMaxWidth());
        assertEquals(80, read.getMaxHeight());
        assertEquals(6, read.leftMargin);
        assertEquals(120, read.width);
        assertEquals(40, read.height);

        FlexLayoutParams2 params2 = new FlexLayoutParams2(120, 40);
        params2.maxWidth = 300;
        params2.maxHeight = 80;
        parcel = Parcel.obtain();
        params2.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FlexLayoutParams2 read2 = FlexLayoutParams2.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(300, read2.getMaxWidth());
        assertEquals(80, read2.getMaxHeight());
    }
}
