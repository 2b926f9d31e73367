package com.miterel.fortrts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.ui.center.vehicle.CameraPublic;
import com.miterel.fortrts.ui.center.vehicle.VehicleManagementActivity;
import com.miterel.fortrts.ui.center.vehicle.Vehicle_Amend_Activity;
import com.miterel.fortrts.ui.center.vehicle.Vehicle_Details_Activity;
import com.miterel.fortrts.ui.popupwindow.PhotographDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** J22 vehicle list, J23 vehicle create/edit, and the rules under them (paging, tonnage field). */
public class VehicleTest extends AppTestBase {

    /** The trade member wuliu01 logged in, with the dictionaries the welcome screen preloads (car types, weight units). */
    static DAQByHttp login() throws Exception {
        DAQByHttp daq = new DAQByHttp(RuntimeEnvironment.getApplication());
        BaseApplicationOne.loginReceive = (LoginReceive) daq.request("FOR_ECOMMERCE_LOGIN", "wuliu01", "123456");
        for (String[] table : new String[][]{{"tabf_car_type", null}, {"tabf_metric_unit", "dim_type in (1,2,10)"}}) {
            Map<String, Object> args = new HashMap<>();
            args.put("tab_name", table[0]);
            args.put("domain_no", 2300);
            args.put("link", table[1]);
            daq.request("PUB", args);
        }
        return daq;
    }

    /** A 1x1 PNG carrying the given tEXt fields (name, value, ...), as a photo the user picked. */
    static String png(String... fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(), pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(new byte[2]);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        for (int i = 0; i < fields.length; i += 2) {
            chunk(out, "tEXt", (fields[i] + "\0" + fields[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Taps the photo view, chooses "拍照" in the dialog (its callback with the view's code), and the camera hands back the file. */
    static void takePhoto(Activity screen, int viewId, int code, String file) {
        screen.findViewById(viewId).performClick();
        ((PhotographDialog.CameraPhoto) screen).photograph(code);
        CameraPublic.picFile = file;
        shadowOf(screen).callOnActivityResult(102, Activity.RESULT_OK, new Intent());
    }

    /** The first text of every data row the list shows (the header and footer rows left out); none while there is no list. */
    static List<String> rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            out.add(texts(adapter.getView(i, null, list)).get(0));
        }
        return out;
    }

    static int footer(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).getVisibility();
    }

    private static int icon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.screen)).getDrawable()).getCreatedFromResId();
    }

    private static VehicleManagementActivity openList(int rows) {
        VehicleManagementActivity list = launch(VehicleManagementActivity.class);
        waitFor(() -> rows(list, R.id.xlistview).size() == rows);
        return list;
    }

    @Test
    public void listFiltersAddsAndOpensDetailsForEdit() throws Exception {
        login();
        VehicleManagementActivity list = openList(4);
        assertEquals("[鲁B22222, 鲁A11111, 辽B67890, 辽A12345]", rows(list, R.id.xlistview).toString());
        assertEquals(View.GONE, footer(list, R.id.xlistview));

        // 筛选：停用的车辆，再加上没有的车牌 -> 空列表占位
        list.findViewById(R.id.screen).performClick();
        ((Spinner) list.findViewById(R.id.vehicle_screen_status)).setSelection(2);
        list.findViewById(R.id.vehicle_screen_sure).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 1);
        assertEquals("鲁A11111", rows(list, R.id.xlistview).get(0));
        assertEquals(R.drawable.icon_fliteryellow, icon(list));
        ((EditText) list.findViewById(R.id.vehicle_screen_car_no)).setText("京");
        list.findViewById(R.id.vehicle_screen_sure).performClick();
        waitFor(() -> rows(list, R.id.xlistview).isEmpty());
        assertNotNull(list.findViewById(R.id.loadimg));
        list.findViewById(R.id.vehicle_screen_reset).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 4);
        assertNull(list.findViewById(R.id.loadimg));
        assertEquals(R.drawable.screen2x, icon(list));

        list.findViewById(R.id.delete).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, add.requestCode);
        assertTrue(texts(follow(add.intent).getWindow().getDecorView()).contains("新建"));

        ListView xlistview = list.findViewById(R.id.xlistview);
        xlistview.performItemClick(null, 4, 0);
        Activity details = follow(nextStarted(list));
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("绑定司机：李师傅"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("车架号：LFV2A21K0A3000101"));
        details.findViewById(R.id.vehicle_info_amend).performClick();
        Activity amend = follow(shadowOf(details).getNextStartedActivityForResult().intent);
        TextView plate = amend.findViewById(R.id.vehicle_details_car_number);
        assertEquals("辽A12345", plate.getText().toString());
        assertFalse(plate.isEnabled());
        assertEquals("30吨", ((TextView) amend.findViewById(R.id.vehicle_details_dead_weight_number)).getText().toString());
    }

    @Test
    public void createsWithLicenceOcrThenEditsFromDetails() throws Exception {
        login();
        VehicleManagementActivity list = openList(4);
        list.findViewById(R.id.delete).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Vehicle_Amend_Activity amend = (Vehicle_Amend_Activity) follow(add.intent);
        EditText plate = amend.findViewById(R.id.vehicle_details_car_number);
        plate.setText("辽D5432");
        amend.findViewById(R.id.vehicle_amend_submit).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        plate.setText("辽D54321");
        amend.findViewById(R.id.vehicle_amend_submit).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        plate.setText("");
        takePhoto(amend, R.id.vehicle_details_driving_license, 123, png("plate_num", "辽D54321", "vin", "LVIN0000000000001"));
        waitFor(() -> plate.getText().toString().equals("辽D54321"));
        assertEquals("LVIN0000000000001", ((TextView) amend.findViewById(R.id.vehicle_details_vin)).getText().toString());
        amend.findViewById(R.id.vehicle_amend_submit).performClick();
        waitFor(amend::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(amend).getResultCode());
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(list, R.id.xlistview).size() == 5);
        assertEquals("辽D54321", rows(list, R.id.xlistview).get(0));

        // 修改：详情 -> 修改车架号 -> 详情重新加载并把 RESULT_OK 交回
        ((ListView) list.findViewById(R.id.xlistview)).performItemClick(null, 1, 0);
        Vehicle_Details_Activity details = (Vehicle_Details_Activity) follow(nextStarted(list));
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("车架号：LVIN0000000000001"));
        details.findViewById(R.id.vehicle_info_amend).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        Activity editor = follow(edit.intent);
        ((EditText) editor.findViewById(R.id.vehicle_details_vin)).setText("LVIN0000000000002");
        editor.findViewById(R.id.vehicle_amend_submit).performClick();
        waitFor(editor::isFinishing);
        shadowOf(details).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("车架号：LVIN0000000000002"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndDropsTheFooterAtTheEnd() throws Exception {
        DAQByHttp daq = login();
        for (int i = 0; i < 8; i++) {
            Map<String, String> car = new HashMap<>();
            car.put("id", "0");
            car.put("status", "1");
            car.put("carNo", "辽E1000" + i);
            daq.request("CREATEVEHICLE", car);
        }
        VehicleManagementActivity list = openList(10);
        assertEquals(View.VISIBLE, footer(list, R.id.xlistview));
        ListView xlistview = list.findViewById(R.id.xlistview);
        xlistview.getAdapter().getView(xlistview.getAdapter().getCount() - 1, null, xlistview).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 12);
        assertEquals("辽A12345", rows(list, R.id.xlistview).get(11));
        assertEquals(View.GONE, footer(list, R.id.xlistview));
    }

    @Test
    public void tonnageKeepsThreeIntegerAndThreeDecimalDigits() throws Exception {
        login();
        Activity amend = launch(Vehicle_Amend_Activity.class);
        EditText load = amend.findViewById(R.id.vehicle_details_dead_weight_number);
        load.setText("1234");
        assertEquals("123", load.getText().toString());
        load.setText("12.34567");
        assertEquals("12.345", load.getText().toString());
    }
}
