/*
 * Drives the driver create/edit screen under Robolectric through photo recognition, car binding
 * and the submit checks, then asks the test server what it stored. The small helpers read and
 * write text views by id, and submit clicks submit and returns the latest toast. chooseCars opens
 * the car-choice screen for a result, toggles rows and feeds that result back to the driver screen
 * by hand. submitted clicks submit, waits for the screen to finish with RESULT_OK, then queries
 * through DAQByHttp the plates bound to the named driver. Each test starts from VehicleTest.login,
 * whose DAQByHttp the server queries reuse.
 */
package com.miterel.fortrts;

import static com.miterel.fortrts.VehicleTest.png;
import static com.miterel.fortrts.VehicleTest.takePhoto;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.ui.center.driver.Driver_Amend_Activity;
import com.miterel.fortrts.ui.center.entity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** Driver create/edit; the submit checks in order. */
public class DriverAmendTest extends AppTestBase {

    /**
     * Casts to TextView so the same helper reads plain labels and EditText fields alike.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String submit(Activity screen) {
        screen.findViewById(R.id.driver_amend_submit).performClick();
        // Toasts are not reset here, so if a click raises no new toast the previous text comes
        // back; each assertion in submitChecksRunInOrder relies on every click raising one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the car choice, toggles the given rows and confirms. */
    private static void chooseCars(Activity driver, int... rows) {
        driver.findViewById(R.id.driver_details_binding_btn).performClick();
        // The binding button starts the car list for a result; this intent is needed twice, to
        // build the car screen and to route its result back.
        IntentForResult choose = shadowOf(driver).getNextStartedActivityForResult();
        Activity cars = follow(choose.intent);
        ListView list = cars.findViewById(R.id.driver_choose_list);
        // The adapter is only set once the car list has loaded, so reading it earlier would hit
        // null.
        waitFor(() -> list.getAdapter() != null);
        // The seeded server offers four candidate cars; rows 2 and 3 are the two plates the tests
        // later expect.
        assertEquals(4, list.getAdapter().getCount());
        for (int row : rows) {
            // Each click toggles a row, so a row that was already bound becomes unbound;
            // editsDriverPhoneAndRebindsCars relies on this to drop the first plate.
            list.performItemClick(null, row, row);
        }
        cars.findViewById(R.id.driver_choose_sure).performClick();
        // Robolectric does not deliver activity results by itself; without this the driver
        // screen's binding field would never change.
        shadowOf(driver).receiveResult(choose.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
    }

    /** Submits, then returns the plates of the cars the server binds to that driver. */
    @SuppressWarnings("unchecked")
    private static String submitted(Activity driver, DAQByHttp daq, String name) throws Exception {
        driver.findViewById(R.id.driver_amend_submit).performClick();
        // The save is asynchronous, so the screen finishes only after the server answers; checking
        // the result code earlier would see no result.
        waitFor(driver::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(driver).getResultCode());
        Map<String, String> query = new HashMap<>();
        query.put("driver_name", name);
        List<String> plates = new ArrayList<>();
        // QUERYCAR filters by driver_name and yields VerhiclResponseInfo items, hence the
        // unchecked cast.
        for (VerhiclResponseInfo car : (List<VerhiclResponseInfo>) daq.request("QUERYCAR", query)) {
            plates.add(car.car_no);
        }
        // List.toString gives the "[a, b]" form the tests compare against, so plate order matters.
        return plates.toString();
    }

    @Test
    public void createsDriverFromPhotoOcrAndBindsCars() throws Exception {
        // The server queries at the end run on this logged-in DAQByHttp.
        DAQByHttp daq = VehicleTest.login();
        Activity driver = launch(Driver_Amend_Activity.class);
        // The png key/value pairs become text fields of the image, which the recognition reads
        // back; here "num" fills the licence number.
        takePhoto(driver, R.id.driver_details_operating_license, R.id.photograph, png("num", "210102199505051232"));
        waitFor(() -> text(driver, R.id.driver_details_licensenumber).equals("210102199505051232"));
        // One front photo fills two fields: "name" sets the name and the same "num" also lands in
        // the identity card field, checked on the next lines.
        takePhoto(driver, R.id.driver_details_driver_front_photo, R.id.photograph, png("num", "210102199505051232", "name", "周师傅"));
        waitFor(() -> text(driver, R.id.driver_details_car_name).equals("周师傅"));
        assertEquals("210102199505051232", text(driver, R.id.driver_details_identity_card));
        // The back photo supplies only the card's end date.
        takePhoto(driver, R.id.driver_details_driver_back_photo, R.id.photograph, png("end_date", "2035-05-05"));
        waitFor(() -> text(driver, R.id.driver_details_card_enddate).equals("2035-05-05"));
        set(driver, R.id.driver_details_driver_phone, "13900000009");
        set(driver, R.id.driver_details_password, "123456");
        // Rows 2 and 3 of the four candidates are chosen; row order comes from the seeded server.
        chooseCars(driver, 2, 3);
        // The binding text puts a space before each plate, so two plates read as " A B" with a
        // leading space.
        assertEquals(" 鲁A11111 鲁B22222", text(driver, R.id.driver_details_binding));
        // The server binds exactly the two cars picked on screen, in list order.
        assertEquals("[鲁A11111, 鲁B22222]", submitted(driver, daq, "周师傅"));
    }

    /**
     * Edit mode: a prefilled record comes in through the "info" extra instead of starting empty.
     */
    @Test
    public void editsDriverPhoneAndRebindsCars() throws Exception {
        DAQByHttp daq = VehicleTest.login();
        // 王师傅's record as a caller hands it over (鲁A11111 bound)
        VehicleDetailsInfo info = new VehicleDetailsInfo();
        // The id goes into the passed-in record, while the stored result is later read back under
        // record "104".
        info.id = "202";
        info.drivers = "王师傅";
        info.str5 = "370102198505052345";
        info.sex = info.status = "1";
        info.str1 = "2035-05-05";
        info.str2 = info.str7 = info.str8 = "/seed/avatar.png";
        // The candidate list is taken from the server so its rows match the ones the car screen
        // shows.
        info.bindDriverDetail = (List<BindDriverInfo>) daq.request("QUERYBINDCAR");
        // Marking index 2 as bound is what makes the screen open with one plate already in the
        // binding field.
        info.bindDriverDetail.get(2).bind = true;
        Activity driver = launch(Driver_Amend_Activity.class, new Intent().putExtra("info", info));
        // The leading space follows the same plate format as in the create test.
        assertEquals(" 鲁A11111", text(driver, R.id.driver_details_binding));
        set(driver, R.id.driver_details_identity_card, "37010219850505234X");
        set(driver, R.id.driver_details_driver_phone, "13900000010");
        String proof = png();
        // This picture goes through R.id.take_photo with no text fields, so no recognised field
        // can signal that it is done.
        takePhoto(driver, R.id.driver_details_driver_taxpayer_front_photo, R.id.take_photo, proof);
        // The view's tag is set once the image is displayed, which is the only sign the upload
        // finished.
        waitFor(() -> driver.findViewById(R.id.driver_details_driver_taxpayer_front_photo).getTag() != null); // shown
        // Row 2 was bound, so clicking it unbinds it, while row 3 becomes bound; only the second
        // plate remains.
        chooseCars(driver, 2, 3);
        assertEquals("[鲁B22222]", submitted(driver, daq, "王师傅"));
        // The stored record shows whether the edited fields reached the server.
        VehicleDetailsInfo kept = (VehicleDetailsInfo) daq.request("QUERYCARDETAIL", "104");
        // The identity card ending in X is accepted and stored as typed.
        assertEquals("13900000010 37010219850505234X", kept.phone + " " + kept.idCard);
        // The server keeps the uploaded file under a prefixed name ending in "_" plus the original
        // file name, so only the suffix is stable.
        assertTrue(kept.drivingNo.endsWith("_" + new java.io.File(proof).getName()));
    }

    @Test
    public void submitChecksRunInOrder() throws Exception {
        VehicleTest.login();
        Activity driver = launch(Driver_Amend_Activity.class);
        // An empty form fails first on the name.
        assertEquals("\u8bf7\u8f93\u5165\u53f8\u673a\u59d3\u540d", submit(driver));
        set(driver, R.id.driver_details_car_name, "一二三四五六七八九十一二三四五六");
        // Sixteen Chinese characters trip the name length check.
        assertEquals("\u53f8\u673a\u59d3\u540d\u4e0d\u80fd\u5927\u4e8e15\u4e2a\u6c49\u5b57\u621630\u4e2a\u5b57\u7b26", submit(driver));
        set(driver, R.id.driver_details_car_name, "周师傅");
        set(driver, R.id.driver_details_identity_card, "210102199505051233");
        // This number differs from the accepted one only in its last, check digit, so this step
        // exercises the checksum rather than the length.
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801", submit(driver));
        set(driver, R.id.driver_details_identity_card, "210102199505051232");
        set(driver, R.id.driver_details_driver_phone, "1390000000");
        // Ten digits are rejected; the eleven-digit number set next passes.
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", submit(driver));
        set(driver, R.id.driver_details_driver_phone, "13900000009");
        // After the phone, the identity card's end date is required.
        assertEquals("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u6709\u6548\u671f", submit(driver));
        set(driver, R.id.driver_details_card_enddate, "2035-05-05");
        // With every text field valid, the photo checks start, the licence photo first.
        assertEquals("\u8bf7\u4e0a\u4f20\u9a7e\u9a76\u8bc1\u7167\u7247", submit(driver));

        // photos without tEXt fields: the licence OCR clears the number, the ID-card OCR fills nothing
        set(driver, R.id.driver_details_licensenumber, "210102199505051232");
        takePhoto(driver, R.id.driver_details_operating_license, R.id.photograph, png());
        // Waiting on the cleared field shows the licence recognition has finished before
        // submitting again.
        waitFor(() -> text(driver, R.id.driver_details_licensenumber).isEmpty());
        // The licence photo is now accepted and the identity card front photo is next in line.
        assertEquals("\u8bf7\u4e0a\u4f20\u53f8\u673a\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u7247", submit(driver));
        takePhoto(driver, R.id.driver_details_driver_front_photo, R.id.photograph, png());
        // Submit is repeated inside the wait because the front photo finishes asynchronously; a
        // single click could still get the previous message.
        waitFor(() -> submit(driver).equals("\u8bf7\u4e0a\u4f20\u53f8\u673a\u8eab\u4efd\u8bc1\u53cd\u9762\u7167\u7247"));
        takePhoto(driver, R.id.driver_details_driver_back_photo, R.id.photograph, png());
        // Once both card photos are in, the licence number, which the recognition just cleared,
        // fails its format rule.
        waitFor(() -> submit(driver).equals("\u9a7e\u9a76\u8bc1\u53f7\u4e0d\u7b26\u5408\u9a7e\u9a76\u8bc1\u53f7\u89c4\u5219"));
        // The pause lets late recognition replies arrive, so the next line proves they did not
        // overwrite the typed name, number or date.
        settle(1000);
        assertEquals("周师傅 210102199505051232 2035-05-05", text(driver, R.id.driver_details_car_name) + " "
                + text(driver, R.id.driver_details_identity_card) + " " + text(driver, R.id.driver_details_card_enddate));

        set(driver, R.id.driver_details_licensenumber, "210102199505051232");
        // With a valid licence number, the password comes next.
        assertEquals("\u8bf7\u8f93\u5165\u5bc6\u7801", submit(driver));
        set(driver, R.id.driver_details_password, "12345");
        // A five-digit password is refused.
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801", submit(driver));
        // None of these failures closes the screen.
        assertFalse(driver.isFinishing());
    }
}
