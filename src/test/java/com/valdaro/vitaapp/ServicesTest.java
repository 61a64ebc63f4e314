package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;

import org.junit.Test;

public class ServicesTest extends AppTestCase {

    /** Opens a drawer item by its title, as a user taps it. */
    static void openDrawerItem(MainActivity main, String title) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (title.equals(String.valueOf(main.getTitle()))) {
            return; // the screen is already shown (the first item is the home screen)
        }
        NavigationView nav = view(main, R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                nav.getMenu().performIdentifierAction(item.getItemId(), 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.serviceListView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row's icon, which opens the detail. */
    static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.serviceListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.findViewById(R.id.rowIcon).performClick();
    }

    static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void personnelServiceListPagesSearchesAndOpensTheDetail() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS LİSTESİ");
        idleUntil(() -> rows(main) == 5);
        NestedScrollView scroller = view(main, R.id.nested_scroller);
        scroller.scrollTo(0, scroller.getChildAt(0).getMeasuredHeight() - scroller.getMeasuredHeight());
        idleUntil(() -> rows(main) == 7);

        ((EditText) view(main, R.id.searchEditText)).setText("üsküdar");
        view(main, R.id.btn_search).performClick();
        idleUntil(() -> rows(main) == 2);
        assertTrue(screen(main), screen(main).contains("S-15"));

        tapRow(main, 1);
        Intent detail = nextStarted(main);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(15.0, detail.getDoubleExtra("ServiceId", 0), 0);
        assertTrue(detail.getBooleanExtra("IsDestination", false));
    }
}
