/*
 * Covers the goods and car-source lists on the trade and driver main screens, and the detail panes
 * of a goods record. list waits for a titled XListView with rows, and row and footerShown index it
 * past its refresh header. open and detail start GoodsDetailActivity from a list click or an
 * order_id, and panes waits until its panes exist. The tests then check the formatted texts,
 * visibilities and follow-up screens (invoice, attachments) against seeded server records 5001 to
 * 5005, and for attachments also against a stopped server.
 */
package com.miterel.fortrts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.center.FileCodeActivity;
import com.miterel.fortrts.ui.center.note.InvoiceDetailsActivity;
import com.miterel.fortrts.ui.goodssource.GoodsDetailActivity;
import com.miterel.fortrts.ui.goodssource.fragment.OfferOtherInfoFragment;
import com.miterel.fortrts.service.TickrtService;
import com.miterel.fortrts.ui.mine.LogInPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Goods sources, the grab tab, car sources, and the rules of the goods detail panes. */
public class GoodsTest extends AppTestBase {

    /** The list under that title once its rows arrived (the refresh header and the footer come with them). */
    private static XListView list(Activity host, String title) {
        // Matching the title ties the list to the intended tab; more than two items means at least
        // one data row beyond the refresh header and footer.
        waitFor(() -> {
            TextView t = host.findViewById(R.id.list_title);
            XListView l = host.findViewById(R.id.xlistview);
            return t != null && title.contentEquals(t.getText()) && l.getAdapter() != null && l.getAdapter().getCount() > 2;
        });
        return host.findViewById(R.id.xlistview);
    }

    private static View row(XListView list, int i) {
        // Position 0 is the refresh header, so data row i sits at i + 1.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static boolean footerShown(XListView list) {
        // Passing count - 2 lands on the last adapter position, which is the "load more" footer.
        return row(list, list.getAdapter().getCount() - 2).getVisibility() == View.VISIBLE;
    }

    /** Clicks goods row i of the host's list and returns the goods detail it opens, panes shown. */
    private static Activity open(Activity host, int i) {
        // The click position also adds one for the header.
        list(host, "货源").performItemClick(null, i + 1, i + 1);
        Intent intent = nextStarted(host);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return panes(follow(intent));
    }

    private static Activity detail(String orderId) {
        return panes(launch(GoodsDetailActivity.class, new Intent().putExtra("order_id", orderId)));
    }

    private static Activity panes(Activity detail) {
        // tv_chakan lives in a pane added after the activity starts, so its presence shows the
        // panes are in place.
        waitFor(() -> detail.findViewById(R.id.tv_chakan) != null);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * ids and expected are paired by index; extra expected values are ignored.
     */
    private static void assertTexts(Activity a, int[] ids, String... expected) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(a, ids[i]));
        }
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void goodsTabOpensDetailWithScaledTermsInvoiceAndAttachments() throws Exception {
        MainActivity main = launch(MainActivity.class);
        XListView list = list(main, "货源");
        // Five goods plus header and footer.
        assertEquals(5 + 2, list.getAdapter().getCount());
        assertEquals(Arrays.asList("螺纹钢", "沈阳市 → 济南市", "30吨", "500.00元/吨"), texts(row(list, 0)));
        assertFalse(footerShown(list));

        Activity detail = open(main, 0);
        // Weight gets three decimals and the total price is the weight times the unit price: 30 ×
        // 500.00 = 15000.00.
        assertTexts(detail, new int[]{R.id.order_no, R.id.tv_pinming, R.id.tv_weight, R.id.tv_price, R.id.site_st, R.id.site_re},
                "HY20240305001", "螺纹钢", "30.000吨", "15000.00元", "辽宁省 沈阳市 和平区 和平区工业路8号", "山东省 济南市 历下区 历下区物流园3号");
        // The prepay amount matches the rate times the transport fee: 30% of 1000.00 is 300.00, as
        // 50% of 0.00 is 0.00 for record 5005.
        assertTexts(detail, new int[]{R.id.tv_jiangjia, R.id.tv_yufu, R.id.a33, R.id.tv_yunjia, R.id.tv_yunshu, R.id.tv_chengyun, R.id.a1},
                "15.50", "30.00%运输费", "(金额300.00)", "500.00", "1000.00", "200.00", "元/吨");
        assertTexts(detail, new int[]{R.id.tv_fapiao, R.id.tv_fukuan, R.id.tv_yun_yun, R.id.tv_jiaoshou, R.id.tv_jiesuan, R.id.edt_yunshuyao},
                "增值税专用发票", "全款预付", "生成合同后", "线上交收", "起运量", "全程GPS监控");
        // With an invoice and an amount, both the invoice row and the amount row show.
        assertEquals(View.VISIBLE, visibility(detail, R.id.lay_tvpiao));
        assertEquals(View.VISIBLE, visibility(detail, R.id.lay_aam));

        // The invoice button opens InvoiceDetailsActivity showing the title, tax number and bank
        // account.
        detail.findViewById(R.id.pushsource_ticket).performClick();
        Activity invoice = follow(nextStarted(detail));
        assertTrue(invoice instanceof InvoiceDetailsActivity);
        assertTrue(texts(invoice.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "发票抬头：沈阳顺达物流有限公司", "纳税人识别号：91210102MA0XXXXX1A", "银行账号：3301000109000123456")));

        // The attachment link opens FileCodeActivity, which lists the two files by name.
        detail.findViewById(R.id.tv_chakan).performClick();
        Activity files = follow(nextStarted(detail));
        assertTrue(files instanceof FileCodeActivity);
        ListView fileList = files.findViewById(R.id.file_list);
        waitFor(() -> fileList.getAdapter() != null);
        assertEquals("运输合同.txt", fileList.getAdapter().getItem(0));
        assertEquals("装箱清单.txt", fileList.getAdapter().getItem(1));
        // Tapping a file starts ACTION_VIEW with a URL; fetching it proves the link points at the
        // real content.
        fileList.performItemClick(null, 0, 0);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(view.getData().toString()).build()).execute()) {
            assertTrue(r.body().string().startsWith("运输合同"));
        }
    }

    @Test
    public void grabTabOfDriverMainShowsTheSameGoodsAndDetail() {
        Context app = RuntimeEnvironment.getApplication();
        // A saved login lets DriverMainActivity log in by itself.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("islogin", true).putString("username", "13800000001").putString("password", "123456").commit();
        // binding TickrtService hands over the service's own binder, as the system does
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TickrtService.class), Robolectric.setupService(TickrtService.class).onBind(null));
        DriverMainActivity main = launch(DriverMainActivity.class);
        // The goods list needs the login reply, so it is awaited before switching to the grab tab.
        waitFor(() -> BaseApplication.driverLoginReceive != null);
        main.findViewById(R.id.grab_rb).performClick();
        // The grab tab uses the same list ids and title, so open works here as on the trade side.
        Activity detail = open(main, 1);
        assertTexts(detail, new int[]{R.id.order_no, R.id.tv_pinming, R.id.phone_re}, "HY20240305002", "家具", "13922220002");
        // the driver side preloads no goods types: the type tag keeps its layout text
        assertEquals("", text(detail, R.id.tv_type));
    }

    @Test
    public void carTabListsCarSources() {
        MainActivity main = launch(MainActivity.class);
        // Waiting for the goods list first keeps a late goods reply from racing the tab switch.
        list(main, "货源");
        main.findViewById(R.id.main_novigation_radio2).performClick();
        XListView cars = list(main, "车源");
        // Four car sources plus header and footer, and no footer shown.
        assertEquals(4 + 2, cars.getAdapter().getCount());
        assertEquals(Arrays.asList("辽A55555", "载重30吨", "车长13米"), texts(row(cars, 0)));
        assertFalse(footerShown(cars));
    }

    @Test
    public void goodsTypeTagColourFollowsTheTypePositionInThePreloadedDictionary() {
        // the trade welcome preloads the goods types (重货 first, 泡货 second), then opens the trade main
        Activity main = follow(nextStarted(launch(LogInPagerActivity.class)));
        // Per position: text colour resource and background drawable resource.
        int[][] expected = {{R.color.textBlue, R.drawable.huo_zhong}, {R.color.orange, R.drawable.huo_pao}};
        for (int i = 0; i < 2; i++) {
            TextView type = open(main, i).findViewById(R.id.tv_type);
            assertEquals(i == 0 ? "重货" : "泡货", type.getText().toString());
            assertEquals(main.getResources().getColor(expected[i][0]), type.getCurrentTextColor());
            // The background is checked by the drawable resource it was made from.
            assertEquals(expected[i][1], shadowOf(type.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void transportTermsFollowInvoicePayTypeSettlementAndEmptyAmounts() {
        // no invoice (n15 "0"), empty amounts, offline settlement (n18 "1"), 运达量 (n19 "0")
        Activity d = detail("5002");
        // Empty amounts show as 0.00, and the invoice kind shows 无.
        assertTexts(d, new int[]{R.id.tv_fapiao, R.id.tv_jiangjia, R.id.tv_yufu, R.id.a33, R.id.tv_yunjia, R.id.tv_chengyun, R.id.tv_yunshu},
                "无", "0.00", "0.00%运输费", "(金额0.00)", "0.00", "0.00", "800.00");
        assertTexts(d, new int[]{R.id.tv_yun_yun, R.id.tv_jiaoshou, R.id.tv_jiesuan, R.id.tv_price}, "生成派车单后", "线下交收", "运达量", "");
        // No invoice and no amounts hide the invoice row, the invoice button and both amount rows.
        for (int id : new int[]{R.id.lay_tvpiao, R.id.pushsource_ticket, R.id.lay_aam, R.id.lay_fukuanm}) {
            assertEquals(View.GONE, visibility(d, id));
        }

        // an invoice kind without invoice data: the button stays and only says so
        Activity noInvoice = detail("5003");
        // Record 5003 names an invoice kind but has no invoice data, and shows a different prepay
        // time.
        assertEquals("合同运输完成后", text(noInvoice, R.id.tv_yun_yun));
        noInvoice.findViewById(R.id.pushsource_ticket).performClick();
        // The button only toasts and starts nothing.
        assertEquals("无发票信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noInvoice).getNextStartedActivity());

        // a pay type the pane does not name leaves the prepay time empty; this record has no invoice flag (n15) at all
        assertEquals("", text(detail("5004"), R.id.tv_yun_yun));

        // a lone "." price cut, a prepay rate without freight, no weight
        assertTexts(detail("5005"), new int[]{R.id.tv_jiangjia, R.id.tv_yufu, R.id.a33, R.id.tv_yunshu, R.id.tv_weight},
                "0.00", "50.00%运输费", "(金额0.00)", "0.00", "");
    }

    @Test
    public void attachmentLinkIsDisabledWithoutAttachmentsAndWhenTheLookupFails() {
        // A record without attachments shows the no-attachment text and disables the link.
        Activity none = detail("5004");
        waitFor(() -> "暂无附件".equals(text(none, R.id.tv_chakan)));
        assertFalse(none.findViewById(R.id.tv_chakan).isEnabled());

        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // -1 marks "no reply yet", so the wait below sees this pane's own lookup come back with 2.
        app.total_rows_count = -1;
        FragmentActivity some = (FragmentActivity) detail("5001");
        // the pane's own lookup (two attachments of F001) has come back
        waitFor(() -> app.total_rows_count == 2);
        // A short pause lets the pane apply the reply before the enabled check.
        settle(200);
        assertTrue(some.findViewById(R.id.tv_chakan).isEnabled());
        // the pane asks again (view re-created) while the server is down
        stopServer();
        Fragment other = null;
        for (Fragment f : some.getSupportFragmentManager().getFragments()) {
            // Keeps the last OfferOtherInfoFragment, the pane holding the attachment link.
            other = f instanceof OfferOtherInfoFragment ? f : other;
        }
        // Detaching and attaching synchronously rebuilds the pane's view, which runs its
        // attachment lookup again.
        some.getSupportFragmentManager().beginTransaction().detach(other).attach(other).commitNow();
        waitFor(() -> "暂无附件".equals(text(some, R.id.tv_chakan)));
        // A failed lookup disables the link the same way as having no attachments.
        assertFalse(some.findViewById(R.id.tv_chakan).isEnabled());
    }
}
