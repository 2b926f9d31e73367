/*
 * Checks the shared request path on a bare screen. send launches a Recorder, shows the loading
 * dialog, calls BaseApplication.sendRequest with a tag and its arguments, and then waits until a
 * callback has set the tag. Recorder keeps the last tag together with either the result or the
 * error, so a test can tell success from failure by which field is filled. The test logs in first
 * and stores the login, then requests one page of vehicles and checks the typed rows, the total
 * count and that the dialog was closed.
 */
package com.miterel.fortrts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.center.entity.VerhiclResponseInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules every screen's requests rest on: sendRequest -> DAQByHttp -> handleUiData / handleError. */
public class RequestLayerTest extends AppTestBase {

    /** A screen that only records what the request layer hands back. */
    public static class Recorder extends AsyncDataActivity {
        /**
         * Both callbacks set this, and send waits for it to become non-null.
         */
        Object tag;
        Object result;
        Object error;

        @Override
        public void handleUiData(Object tag, Object result) {
            this.tag = tag;
            this.result = result;
        }

        @Override
        public void handleError(Object tag, Object err) {
            this.tag = tag;
            this.error = err;
        }
    }

    private static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    private static Recorder send(Object... args) {
        Recorder screen = launch(Recorder.class);
        // Shown before the request so the test can assert afterwards that handling the reply
        // dismissed it.
        UIHelper.showLoadingDialog(screen);
        app().sendRequest(screen, args);
        waitFor(() -> screen.tag != null);
        return screen;
    }

    @Test
    public void listReplyComesBackUnderItsTagAndSetsTotalRows() throws Exception {
        Recorder login = send("FOR_ECOMMERCE_LOGIN", "wuliu01", "123456");
        // The vehicle query below runs with this login stored in BaseApplication.loginReceive.
        BaseApplication.loginReceive = (LoginReceive) login.result;
        Map<String, String> query = new HashMap<>();
        // start 0 and limit 2 ask for the first page of two rows, sorted by creater_time
        // descending.
        query.put("start", "0");
        query.put("limit", "2");
        query.put("dir", "desc");
        query.put("sort", "creater_time");
        Recorder screen = send("QUERYCAR", query);
        assertEquals("QUERYCAR", screen.tag);
        assertNull(screen.error);
        List<?> rows = (List<?>) screen.result;
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof VerhiclResponseInfo);
        // total_rows_count holds the full total rather than the page size, so it exceeds the two
        // rows returned.
        assertTrue(app().total_rows_count > rows.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
