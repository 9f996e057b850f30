package za.co.melsania.genesissystems.widgets.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.POSTillMaster;

@RunWith(RobolectricTestRunner.class)
public class RecyclerTillMasterAdapterTest {
    private final List<POSTillMaster> tills = new ArrayList<>();
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void freshUser() throws Exception {
        Screens.fresh();
    }

    @After
    public void clearAccess() {
        GENESIS.USER_TIL_Access.clear();
        GENESIS.USER_POS_Access.clear();
    }

    {
        tills.add(new POSTillMaster("01", "001", "T01", "Front"));
        tills.add(new POSTillMaster("01", "001", "T02", "Back"));
    }

    private GridItemCardHolder bind(RecyclerTillMasterAdapter adapter, int position) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GridItemCardHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void historyRowShowsTheTillAndHandsItToTheScreenOnTapAndLongPress() {
        RecyclerTillMasterAdapter adapter = new RecyclerTillMasterAdapter(tills);
        adapter.setOnItemClickListener(item -> clicks.add("tap " + item.TILLNO));
        adapter.setOnContextClickListener(item -> clicks.add("menu " + item.TILLNO));
        GridItemCardHolder holder = bind(adapter, 1);

        assertEquals("T02 - Back", holder.txtTitle.getText().toString());
        assertEquals(View.GONE, holder.btn3.getVisibility());
        holder.itemView.performClick();
        holder.itemView.performLongClick();
        assertEquals(List.of("tap T02", "menu T02"), clicks);
    }

    @Test
    public void historyPrintButtonNeedsTheTillPrintRight() {
        RecyclerTillMasterAdapter adapter = new RecyclerTillMasterAdapter(true, true, tills);
        adapter.setOnClickListener(new RecyclerTillMasterAdapter.ClickListener() {
            @Override public void onHistoryClick(View view, POSTillMaster item) { }
            @Override public void onPrintClick(View view, POSTillMaster item) { clicks.add(item); }
            @Override public void onStatsClick(View view, POSTillMaster item) { }
            @Override public void onItemClick(View view, int position) { }
            @Override public void onItemLongClick(View view, int position) { }
            @Override public void onDeleteClick(View view, int position) { }
            @Override public void onEditClick(View view, int position) { }
        });
        GENESIS.USER_TIL_Access.put(28, "Y");
        GridItemCardHolder holder = bind(adapter, 0);
        assertEquals(View.VISIBLE, holder.btn3.getVisibility());
        holder.btn3.performClick();
        assertSame(tills.get(0), clicks.get(0));

        GENESIS.USER_TIL_Access.clear();
        holder = bind(adapter, 0);
        assertEquals(View.GONE, holder.btn3.getVisibility());
    }

    @Test
    public void aRowRecycledFromAnOpenTillToAClosedOneHasNoCloseButton() {
        tills.get(0).STATUS = "O";
        tills.get(1).STATUS = "C";
        GENESIS.USER_POS_Access.put(26, "Y");
        RecyclerTillMasterAdapter adapter = new RecyclerTillMasterAdapter(true, false, tills);
        GridItemCardHolder holder = bind(adapter, 0);
        assertEquals(View.VISIBLE, holder.btn2.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.btn2.getVisibility());
    }
}
