/*
 * Tests the vehicle list, its filter panel and load-more footer, the create and edit screen with
 * licence reading from a photo, and the tonnage input rule. login() logs wuliu01 in directly
 * through DAQByHttp, stores the reply in the shared static login state and loads two dictionary
 * tables, so each test can launch vehicle screens without going through the login page. png()
 * builds a small PNG file whose tEXt chunks carry the plate and VIN the edit screen is expected to
 * fill in, and takePhoto() feeds such a file through the camera or album path. rows() and footer()
 * read the list through its adapter, leaving out the header at position 0 and the footer at the
 * end.
 */
package com.miterel.fortrts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.ui.center.vehicle.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;
import java.util.zip.*;

/** Vehicle list, vehicle create/edit; paging, the tonnage field. */
public class VehicleTest extends AppTestBase {

    /** wuliu01 logged in, with the dictionaries the welcome screen preloads (car types, weight units). */
    static DAQByHttp login() throws Exception {
        // The application context lets this run before any activity exists.
        DAQByHttp daq = new DAQByHttp(RuntimeEnvironment.getApplication());
        BaseApplicationOne.loginReceive = (LoginReceive) daq.request("FOR_ECOMMERCE_LOGIN", "wuliu01", "123456");
        // Each pair is a table name and a filter clause sent as link. Car types are loaded
        // unfiltered (null), and metric units only for dim_type 1, 2 and 10.
        for (String[] table : new String[][]{{"tabf_car_type", null}, {"tabf_metric_unit", "dim_type in (1,2,10)"}}) {
            Map<String, Object> args = new HashMap<>();
            args.put("tab_name", table[0]);
            args.put("link", table[1]);
            // The reply is dropped; the request is made only so that the table is loaded.
            daq.request("PUB", args);
        }
        return daq;
    }

    /** A 1x1 PNG file carrying tEXt fields (name, value, ...). */
    static String png(String... fields) throws IOException {
        // out collects the file bytes; pixels collects the compressed image data for IDAT.
        ByteArrayOutputStream out = new ByteArrayOutputStream(), pixels = new ByteArrayOutputStream();
        // A 1x1 image with 8-bit grayscale has one scanline: a filter-type byte plus one pixel
        // byte, so two zero bytes. DeflaterOutputStream writes the zlib format that IDAT requires,
        // and closing it finishes the stream before pixels is read.
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(new byte[2]);
        }
        // The fixed eight-byte PNG signature that every PNG file must begin with.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width 1 and height 1 as 4-byte big-endian values, then bit depth 8, colour type 0
        // (grayscale), and compression, filter and interlace methods all 0.
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        // Fields are taken in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on fields[i + 1]. In each chunk a NUL byte separates the keyword from the text.
        for (int i = 0; i < fields.length; i += 2) {
            chunk(out, "tEXt", (fields[i] + "\0" + fields[i + 1]).getBytes("UTF-8"));
        }
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    /**
     * Chunk layout: a 4-byte big-endian length that counts only the data, the 4-byte type, the
     * data, then a CRC32 over the type and data but not the length. DataOutputStream is unbuffered
     * and writes straight into out, so no flush is needed. The int cast keeps all 32 CRC bits.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Taps the photo and picks 拍照 (the camera writes the file at its path) or 从相册选择 (the album hands back the file). */
    static void takePhoto(Activity screen, int viewId, int choice, String file) throws IOException {
        screen.findViewById(viewId).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent picked = null;
        // For the camera row, the file is copied to temp_photo.jpg in mounted external storage,
        // where the camera would have written it, and the result carries no data. For the album
        // row, the file's URI goes in the result data.
        if (choice == R.id.photograph) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Files.copy(new File(file).toPath(), new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } else {
            picked = new Intent().setData(Uri.fromFile(new File(file)));
        }
        // The reply goes to the intent the screen started for a result, so it arrives under that
        // request's code.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    /** The first text of each data row shown (header and footer left out). */
    static List<String> rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // A missing list gives an empty result instead of a NullPointerException. With a count of
        // 6, positions 1 to 4 are read, giving four rows.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            out.add(texts(adapter.getView(i, null, list)).get(0));
        }
        return out;
    }

    static View footer(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // The footer is the adapter's last view; a visibility of GONE means no further page is
        // offered.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static int icon(Activity screen) {
        // Returns the drawable resource the filter button shows, so tests can tell the filtered
        // icon from the default one.
        return shadowOf(((ImageView) screen.findViewById(R.id.screen)).getDrawable()).getCreatedFromResId();
    }

    private static VehicleManagementActivity openList(int rows) {
        VehicleManagementActivity list = launch(VehicleManagementActivity.class);
        waitFor(() -> rows(list, R.id.xlistview).size() == rows);
        return list;
    }

    private static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void listFiltersAddsAndOpensDetails() throws Exception {
        login();
        VehicleManagementActivity list = openList(4);
        assertEquals("[鲁B22222, 鲁A11111, 辽B67890, 辽A12345]", rows(list, R.id.xlistview).toString());
        // Four vehicles are fewer than the first page of 10 seen in the load-more test, so the
        // footer is hidden.
        assertEquals(View.GONE, footer(list, R.id.xlistview).getVisibility());

        click(list, R.id.screen);
        ((Spinner) list.findViewById(R.id.vehicle_screen_status)).setSelection(2);
        click(list, R.id.vehicle_screen_sure);
        waitFor(() -> rows(list, R.id.xlistview).toString().equals("[鲁A11111]"));
        assertEquals(R.drawable.icon_fliteryellow, icon(list));
        ((EditText) list.findViewById(R.id.vehicle_screen_car_no)).setText("京");
        click(list, R.id.vehicle_screen_sure);
        waitFor(() -> list.findViewById(R.id.loadimg) != null);
        assertTrue(rows(list, R.id.xlistview).isEmpty());
        click(list, R.id.vehicle_screen_reset);
        waitFor(() -> rows(list, R.id.xlistview).size() == 4);
        assertNull(list.findViewById(R.id.loadimg));
        assertEquals(R.drawable.screen2x, icon(list));

        // The delete button opens the editor for a result, titled 新建.
        click(list, R.id.delete);
        assertTrue(shows(follow(shadowOf(list).getNextStartedActivityForResult().intent), "新建"));

        ((ListView) list.findViewById(R.id.xlistview)).performItemClick(null, 4, 0);
        Activity details = follow(nextStarted(list));
        waitFor(() -> shows(details, "绑定司机：李师傅"));
        assertTrue(shows(details, "车架号：LFV2A21K0A3000101"));
    }

    @Test
    public void createsWithLicenceOcrThenEditsFromDetails() throws Exception {
        login();
        VehicleManagementActivity list = openList(4);
        click(list, R.id.delete);
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity amend = follow(add.intent);
        EditText plate = amend.findViewById(R.id.vehicle_details_car_number);
        // Seven characters, one short of a plate, so the plate check refuses it. The full plate
        // then passes, and the missing licence photo is reported next.
        plate.setText("辽D5432");
        click(amend, R.id.vehicle_amend_submit);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        plate.setText("辽D54321");
        click(amend, R.id.vehicle_amend_submit);
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        // The plate is emptied so that the wait below can pass only if the value read from the
        // photo fills it in. The take_photo row goes through the album branch of takePhoto().
        plate.setText("");
        takePhoto(amend, R.id.vehicle_details_driving_license, R.id.take_photo, png("plate_num", "辽D54321", "vin", "LVIN0000000000001"));
        waitFor(() -> plate.getText().toString().equals("辽D54321"));
        assertEquals("LVIN0000000000001", ((TextView) amend.findViewById(R.id.vehicle_details_vin)).getText().toString());
        ((EditText) amend.findViewById(R.id.vehicle_details_dead_weight_number)).setText("12.5");
        click(amend, R.id.vehicle_amend_submit);
        waitFor(amend::isFinishing);
        // Hands the editor's result code to the list as the reply to its add request. The list
        // then reloads to five rows with the new vehicle first, and its tonnage is shown as "
        // 12.5吨".
        shadowOf(list).receiveResult(add.intent, shadowOf(amend).getResultCode(), null);
        waitFor(() -> rows(list, R.id.xlistview).size() == 5);
        assertEquals("辽D54321", rows(list, R.id.xlistview).get(0));
        assertTrue(shows(list, "  12.5吨"));

        // 修改车架号：详情重新加载并交回 RESULT_OK
        ((ListView) list.findViewById(R.id.xlistview)).performItemClick(null, 1, 0);
        Activity details = follow(nextStarted(list));
        waitFor(() -> shows(details, "车架号：LVIN0000000000001"));
        click(details, R.id.vehicle_info_amend);
        IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        Activity editor = follow(edit.intent);
        // When an existing vehicle is edited, the plate field is disabled.
        assertFalse(editor.findViewById(R.id.vehicle_details_car_number).isEnabled());
        ((EditText) editor.findViewById(R.id.vehicle_details_vin)).setText("LVIN0000000000002");
        click(editor, R.id.vehicle_amend_submit);
        waitFor(editor::isFinishing);
        shadowOf(details).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        waitFor(() -> shows(details, "车架号：LVIN0000000000002"));
        // The details page passes RESULT_OK on to its own caller once the edit is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndDropsTheFooterAtTheEnd() throws Exception {
        DAQByHttp daq = login();
        // Eight more vehicles plus the original four make 12. The first page shows 10, and the
        // footer appends the last 2, ending with the oldest original row at index 11.
        for (int i = 0; i < 8; i++) {
            Map<String, String> car = new HashMap<>();
            car.put("id", "0");
            car.put("carNo", "辽E1000" + i);
            daq.request("CREATEVEHICLE", car);
        }
        VehicleManagementActivity list = openList(10);
        footer(list, R.id.xlistview).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 12);
        assertEquals("辽A12345", rows(list, R.id.xlistview).get(11));
        assertEquals(View.GONE, footer(list, R.id.xlistview).getVisibility());

        // a reset filter, a save's RESULT_OK and a filter each ask from the first row again
        click(list, R.id.vehicle_screen_reset);
        // Each reset is checked by the row count dropping from 12 back to 10, so the footer is
        // clicked again in between to return to 12.
        waitFor(() -> rows(list, R.id.xlistview).size() == 10);
        footer(list, R.id.xlistview).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 12);
        click(list, R.id.delete);
        // RESULT_OK is delivered without running the editor; the result alone makes the list
        // reload.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(list, R.id.xlistview).size() == 10);
        footer(list, R.id.xlistview).performClick();
        waitFor(() -> rows(list, R.id.xlistview).size() == 12);
        click(list, R.id.screen);
        ((Spinner) list.findViewById(R.id.vehicle_screen_status)).setSelection(2);
        click(list, R.id.vehicle_screen_sure);
        waitFor(() -> rows(list, R.id.xlistview).toString().equals("[鲁A11111]"));
    }

    @Test
    public void tonnageKeepsThreeIntegerAndThreeDecimalDigits() throws Exception {
        login();
        EditText load = launch(Vehicle_Amend_Activity.class).findViewById(R.id.vehicle_details_dead_weight_number);
        // The field is trimmed as the text is set. 1234 loses its fourth integer digit and becomes
        // 123, and 12.34567 keeps three decimals, giving 12.345.
        load.setText("1234");
        assertEquals("123", load.getText().toString());
        load.setText("12.34567");
        assertEquals("12.345", load.getText().toString());
    }
}
