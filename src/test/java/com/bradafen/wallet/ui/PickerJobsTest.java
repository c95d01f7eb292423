/*
 * Robolectric tests of two picker screens. A contact picker reads the address book through a
 * ContentProvider registered under the ContactsContract authority. A month-range picker sets its
 * bounds through NumberPicker dialogs. The tests check the toasts for refused choices, then the
 * result code and extras the screen sets when a choice is accepted.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.entity.Person;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The phone's address book: two people, one of them with a landline. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, selection, args and order and always returns the same two rows in the
            // caller's projection. Each row fills two columns, name then number, so
            // MatrixCursor.addRow throws if the projection does not have exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"李四", "010 8888 6666"});
            cursor.addRow(new Object[]{"张三", "139 0000 1601"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactWithAMobileNumberIsPicked() {
        WalletServer.start();
        // The provider must be registered before the picker starts, so the picker's query reaches
        // these rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity picker = host.start(new Intent(RuntimeEnvironment.getApplication(), FKChoosePhoneActivity.class));
        ListView people = picker.findViewById(com.bradafen.purchase.R.id.listview);
        // The landline is listed with its spaces removed: "010 8888 6666" becomes "01088886666".
        assertTrue(AppHost.visibleTexts(picker).contains("01088886666"));
        // Row 0 is the landline and is refused with a toast. Row 1 is "139 0000 1601" and is
        // returned as a Person with number "13900001601" and RESULT_OK.
        people.performItemClick(null, 0, 0);
        assertEquals("请选择正确的手机号", ShadowToast.getTextOfLatestToast());
        people.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("13900001601", ((Person) shadowOf(picker).getResultIntent().getSerializableExtra("person")).getNumber());
    }

    /**
     * Opens the dialog by clicking the view, sets year in np1 and month in np2, and confirms. It
     * then idles the main looper so posted work, such as toasts and label updates, runs before the
     * caller asserts.
     */
    private static void pick(Activity screen, int id, int year, int month) {
        screen.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.np1)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np2)).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aMonthRangeIsPickedAndAStartAfterTheEndRefused() {
        WalletServer.start();
        Activity range = host.start(new Intent(RuntimeEnvironment.getApplication(), FKSelectTimeActivity.class));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // January of next year is later than the end, which starts at the current month, so the
        // start is refused.
        pick(range, R.id.re_start, year + 1, 1);
        assertEquals("开始时间不能比结束时间晚", ShadowToast.getTextOfLatestToast());
        // March of last year is accepted and shown as "<year>年3月".
        pick(range, R.id.re_start, year - 1, 3);
        assertEquals((year - 1) + "年3月", ((TextView) range.findViewById(R.id.start_year)).getText().toString());
        // An end two years back would fall before the new start, so it is refused and the end
        // stays at the current month. The enddate check below relies on this.
        pick(range, R.id.re_end, year - 2, 5);
        assertEquals("结束时间不能比开始时间早", ShadowToast.getTextOfLatestToast());
        range.findViewById(R.id.selectbtn).performClick();
        // Confirming returns code 1002, with startdate zero-padded as "yyyy-03" and enddate as the
        // current month in the same yyyy-MM form.
        assertEquals(1002, shadowOf(range).getResultCode());
        assertEquals((year - 1) + "-03", shadowOf(range).getResultIntent().getStringExtra("startdate"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()),
                shadowOf(range).getResultIntent().getStringExtra("enddate"));
    }
}
