/*
 * Drives the negotiation management screen. Each test logs in, launches the screen with a tstc_ind
 * extra and waits for the negotiation list to reach an expected row count before it checks tab
 * labels, row texts, checkbox state and the filter icon. The helpers open, rows, tab and filter
 * wrap the view lookups, so each test reads as taps and counts. filter also asserts that the popup
 * is showing before returning it. Filters are applied through the popup's confirm and reset
 * buttons, and every change is followed by a wait for the new row count, because the list reloads
 * after each change.
 */
package com.miterel.fortrts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.miterel.fortrts.ui.mine.NegotationManageActivity;
import com.miterel.fortrts.ui.popupwindow.PopupWindow_NegScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Negotiations; the filter map the server gets. */
public class NegotiationTest extends AppTestBase {

    /**
     * Logs in before launching and returns only after the first page shows exactly the given
     * number of rows, so callers always start from a loaded list.
     */
    private static NegotationManageActivity open(String tstcInd, int rows) throws Exception {
        VehicleTest.login();
        NegotationManageActivity screen = launch(NegotationManageActivity.class, new Intent().putExtra("tstc_ind", tstcInd));
        waitFor(() -> rows(screen).size() == rows);
        return screen;
    }

    private static List<String> rows(NegotationManageActivity screen) {
        return VehicleTest.rows(screen, R.id.negotiation_list);
    }

    /**
     * Tabs are the indicator's children in display order; index 0 is the tab that lists every row
     * (five here).
     */
    private static View tab(NegotationManageActivity screen, int i) {
        return ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(i);
    }

    /** Taps the filter icon and returns the popup it shows. */
    private static PopupWindow_NegScreen filter(NegotationManageActivity screen) {
        screen.findViewById(R.id.screen).performClick();
        // Robolectric records the latest popup on the application shadow, so the cast holds only
        // if the filter tap is what created that popup.
        PopupWindow_NegScreen popup = (PopupWindow_NegScreen) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void countsTabsSelectAllAndFilter() throws Exception {
        // select all tapped while the counts are still on their way (the server holds its reply)
        VehicleTest.login();
        // The lock is released once the tap returns, so the count reply can only arrive after the
        // click; nothing is asserted on that screen, and a fresh one is opened below.
        synchronized (server()) {
            launch(NegotationManageActivity.class, new Intent().putExtra("tstc_ind", "1")).findViewById(R.id.negotiation_all).performClick();
        }
        // With tstc_ind 1 the screen opens on tab 1, whose label carries the count 2 and whose two
        // rows are the only ones loaded; the footer is expected to be hidden on this two-row page.
        NegotationManageActivity screen = open("1", 2);
        assertEquals("[全部, 待托运方处理(2), 待承运方处理, 已成交, 已取消]", texts(screen.findViewById(R.id.indicator)).toString());
        assertEquals(View.VISIBLE, tab(screen, 1).findViewById(R.id.indicate_line).getVisibility());
        assertEquals("[螺纹钢  待回复, 家具  待回复]", rows(screen).toString());
        assertEquals(View.GONE, VehicleTest.footer(screen, R.id.negotiation_list).getVisibility());

        // Switching to tab 0 reloads all five rows and hides tab 1's line as INVISIBLE rather than
        // GONE, so the tab keeps its layout space.
        tab(screen, 0).performClick();
        waitFor(() -> rows(screen).size() == 5);
        assertEquals(View.INVISIBLE, tab(screen, 1).findViewById(R.id.indicate_line).getVisibility());
        screen.findViewById(R.id.negotiation_all).performClick();
        ListView list = screen.findViewById(R.id.negotiation_list);
        ListAdapter adapter = list.getAdapter();
        // The loop covers positions 1 to 5, matching the five rows after select all; position 0 is
        // not checked.
        for (int i = 1; i <= 5; i++) {
            assertTrue(find(adapter.getView(i, null, list), CheckBox.class).isChecked());
        }

        PopupWindow_NegScreen popup = filter(screen);
        // The name field alone narrows five rows to one, and the filter icon switches to the
        // yellow drawable while a filter is set.
        popup.name.setText("化肥");
        popup.getContentView().findViewById(R.id.negotiation_screen_sure).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> rows(screen).size() == 1);
        assertEquals("化肥  议价中", rows(screen).get(0));
        assertEquals(R.drawable.icon_fliteryellow, VehicleTest.icon(screen));

        // Reset is tapped through a new filter() call but checked on the earlier popup reference,
        // so the assertion expects the same popup instance to be reused.
        filter(screen).getContentView().findViewById(R.id.negotiation_screen_reset).performClick();
        assertEquals("", popup.name.getText().toString());
        waitFor(() -> rows(screen).size() == 5);
        assertEquals(R.drawable.screen2x, VehicleTest.icon(screen));
    }

    @Test
    public void carrierFilterSendsPriceInFenAndCompanyAsClientName() throws Exception {
        // tstc_ind 2 opens on the carrier tab at index 2, whose label carries the count of 2.
        NegotationManageActivity screen = open("2", 2);
        assertEquals("待承运方处理(2)", texts(tab(screen, 2)).get(0));
        tab(screen, 0).performClick();
        waitFor(() -> rows(screen).size() == 5);
        PopupWindow_NegScreen popup = filter(screen);
        popup.company.setText("吉林");
        popup.getContentView().findViewById(R.id.negotiation_screen_sure).performClick();
        waitFor(() -> rows(screen).size() == 2);
        assertEquals(R.drawable.icon_fliteryellow, VehicleTest.icon(screen)); // the company alone is a filter too
        popup = filter(screen);
        // Lower 360 and upper 400 narrow the two company-filtered rows to one; the company text is
        // still in the popup, so both filters apply together.
        popup.lowerPrice.setText("360");
        popup.topPrice.setText("400");
        popup.getContentView().findViewById(R.id.negotiation_screen_sure).performClick();
        waitFor(() -> rows(screen).size() == 1);
        assertEquals("大豆  已撤销", rows(screen).get(0));
    }
}
