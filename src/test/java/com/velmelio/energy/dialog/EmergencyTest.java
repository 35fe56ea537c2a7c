/*
 * Tests the emergency report dialog opened from HomeActivity as a company user. It covers location
 * lookup, field checks, submission to the GetRiskData table, failures, and the photo grid with its
 * gallery, preview and camera paths. open stores the dialog in report, and view, fill, submit and
 * warning all act on that instance. locateAt seeds the LocationManager and the AMap geocoder
 * before open so the location button can fill the address. Photo tests write PNG files under
 * external storage for the gallery to find, and register MediaScanner for the camera path.
 */
package com.velmelio.energy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Harness;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.HomeTest;
import com.velmelio.energy.dialog.image.GalleryListDialog;
import com.velmelio.energy.dialog.image.ThumbImageDialog;
import com.velmelio.energy.utils.Common;

import demon.classlibrary.dialog.MyProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** D1 the emergency report, D2 its photos. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

	private HomeActivity home;
	/**
	 * Set by open; view and submit read it, so open must run first.
	 */
	private EmergencyDialog report;

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
		home = HomeTest.home("company", "company123");
	}

	/**
	 * Sets a GPS last known location and makes the geocoder answer with one address whose first
	 * line is address.
	 */
	private void locateAt(String address) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.08);
		here.setLongitude(117.2);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address found = new Address(Locale.CHINA);
		found.setAddressLine(0, address);
		shadowOf(AMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(found));
	}

	private void open() throws Exception {
		Harness.click(home.findViewById(R.id.emergency_layout));
		Harness.pass(100);
		report = (EmergencyDialog) home.getFragmentManager().findFragmentByTag("emergency");
	}

	/**
	 * Finds a view of the open report by id, cast to the type the caller assigns it to.
	 */
	private <T> T view(int id) {
		@SuppressWarnings("unchecked")
		T v = (T) report.getView().findViewById(id);
		return v;
	}

	/**
	 * Fills a complete report with the fire box ticked and disposal 1, then lets 100 ms pass.
	 */
	private void fill(String place, String vin, String plate, String phone) throws Exception {
		((EditText) view(R.id.emerg_position)).setText(place);
		((CheckBox) view(R.id.chc_fire)).setChecked(true);
		((Spinner) view(R.id.emerg_sp_disp)).setSelection(1);
		((EditText) view(R.id.emerg_vin)).setText(vin);
		((EditText) view(R.id.emerg_plate)).setText(plate);
		((EditText) view(R.id.owner_phone)).setText(phone);
		Harness.pass(100);
	}

	private void submit() throws Exception {
		Harness.click(view(R.id.title_right));
	}

	/**
	 * Waits for an alert to show, returns all of its text, and closes it with the positive button
	 * so the next submit raises a new alert.
	 */
	private String warning() throws Exception {
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		String text = Harness.texts(warning.getWindow().getDecorView());
		Harness.click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
		return text;
	}

	@Test
	public void filledReportIsAcceptedStoredAndTheDialogCloses() throws Exception {
		locateAt("天津市津南区咸水沽镇");
		open();
		Harness.pass(100);
		Harness.click(view(R.id.emerg_location));
		// The location button fills emerg_position with the geocoded address; the latest toast is
		// reported if it does not.
		assertEquals(ShadowToast.getTextOfLatestToast(), "天津市津南区咸水沽镇", ((EditText) view(R.id.emerg_position)).getText().toString());
		// Rows are counted before submit, and the new report is appended at index before.
		int before = Api.table("GetRiskData").rows.size();
		fill("天津市津南区咸水沽镇", "LTJ00202600000001", "津A10007", "13912345678");
		submit();
		Harness.waitFor(() -> "突发事故上报成功".equals(ShadowToast.getTextOfLatestToast()));
		Harness.pass(100);
		// The dialog removes itself after success.
		assertNull(home.getFragmentManager().findFragmentByTag("emergency"));
		assertEquals(before + 1, Api.table("GetRiskData").rows.size());
		assertTrue(Api.table("GetRiskData").rows.get(before).get("RISKCONTENT").contains("起火"));
	}

	@Test
	public void eachMissingFieldAndABadPhoneWarn() throws Exception {
		open();
		// Without locateAt no location is known, so the button only toasts that it is locating.
		Harness.click(view(R.id.emerg_location));
		assertEquals("正在定位中...", ShadowToast.getTextOfLatestToast());
		// Each submit stops at the first missing or bad field, in this order: place, description,
		// text for the other description, text for the other disposal (selection 3), then the
		// phone number.
		submit();
		assertTrue(warning().contains("突发事故地点不能为空"));
		((EditText) view(R.id.emerg_position)).setText("天津市西青区");
		submit();
		assertTrue(warning().contains("突发事故描述不能为空"));
		((CheckBox) view(R.id.chc_other)).setChecked(true);
		submit();
		assertTrue(warning().contains("\"其它\"事故描述需要您进行手动输入"));
		((CheckBox) view(R.id.chc_other)).setChecked(false);
		((CheckBox) view(R.id.chc_fire)).setChecked(true);
		((Spinner) view(R.id.emerg_sp_disp)).setSelection(3);
		Harness.pass(100);
		submit();
		assertTrue(warning().contains("\"其它\"处置措施需要您进行手动输入"));
		((Spinner) view(R.id.emerg_sp_disp)).setSelection(1);
		((EditText) view(R.id.owner_phone)).setText("12345");
		Harness.pass(100);
		submit();
		assertTrue(warning().contains("手机号码格式有误"));
	}

	@Test
	public void unknownVinAndPlateAreClearedAndAStaleCodeLogsInAgain() throws Exception {
		open();
		// An unknown VIN, with no plate and no phone.
		fill("天津市东丽区", "LTJNOSUCHVIN0000", "", "");
		submit();
		Harness.waitFor(() -> "VIN码不存在，请核对".equals(ShadowToast.getTextOfLatestToast()));
		// The unknown VIN is cleared from its field, and an unknown plate below is cleared the
		// same way.
		assertEquals("", ((EditText) view(R.id.emerg_vin)).getText().toString());
		((EditText) view(R.id.emerg_plate)).setText("津Z00000");
		submit();
		Harness.waitFor(() -> ((EditText) view(R.id.emerg_plate)).getText().length() == 0);

		// With the codes expired, the submit logs in again and succeeds, since the fields left are
		// now valid.
		Api.expireAuthCodes();
		submit();
		Harness.waitFor(() -> "突发事故上报成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedSubmissionsSaySo() throws Exception {
		open();
		fill("天津市东丽区", "", "", "");
		Harness.unreachable("https", () -> {
			submit();
			Harness.waitFor(() -> "网络请求异常".equals(ShadowToast.getTextOfLatestToast()));
		});
		// A failed request also leaves no progress dialog.
		assertNull(MyProgress.progDialog);
		Common.loginUser.setPassWord("changed");
		Api.expireAuthCodes();
		submit();
		Harness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MyProgress.progDialog);
	}

	/**
	 * Writes a 40 by 30 PNG named name into dir, creating dir first, and returns its absolute
	 * path.
	 */
	private static String image(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}

	@Test
	public void photosChosenInTheGalleryOrTakenAppearInTheGrid() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		String first = image(camera, "a.png");
		String second = image(camera, "b.png");
		open();
		final GridView grid = view(R.id.emerg_grid);
		// Before any photo is chosen only the add tile shows.
		assertEquals(1, grid.getAdapter().getCount());
		GridView images = gallery(grid);
		// The gallery title counts chosen pictures out of 9.
		TextView count = new DialogFragmentViews(home, "gallery").find(R.id.title_right);
		CheckBox box = (CheckBox) images.getChildAt(0).findViewById(R.id.checkbox);
		box.setChecked(true);
		Harness.pass(100);
		assertEquals("提交(1/9)", count.getText().toString());
		// Unticked in its preview, the picture's box is unticked too.
		Harness.click(images.getChildAt(0).findViewById(R.id.icon));
		ThumbImageDialog untick = (ThumbImageDialog) home.getFragmentManager().findFragmentByTag("thumb");
		Harness.click(untick.getView().findViewById(R.id.icon));
		Harness.click(untick.getView().findViewById(R.id.title_right));
		assertEquals("提交(0/9)", count.getText().toString());
		assertFalse(box.isChecked());
		// Ticks the first picture again, then picks the second from its preview instead of its
		// box.
		box.setChecked(true);
		Harness.pass(100);
		Harness.click(images.getChildAt(1).findViewById(R.id.icon));
		ThumbImageDialog pick = (ThumbImageDialog) home.getFragmentManager().findFragmentByTag("thumb");
		Harness.click(pick.getView().findViewById(R.id.icon));
		Harness.click(pick.getView().findViewById(R.id.title_right));
		// Confirming the gallery carries both picks to the folder list. Confirming that puts them
		// in the report grid, where two photos and the add tile make 3.
		Harness.click(new DialogFragmentViews(home, "gallery").find(R.id.title_right));
		GalleryListDialog folders = (GalleryListDialog) home.getFragmentManager().findFragmentByTag("galleryList");
		assertEquals("提交(2/9)", ((TextView) folders.getView().findViewById(R.id.title_right)).getText().toString());
		Harness.click(folders.getView().findViewById(R.id.title_right));
		assertEquals(3, grid.getAdapter().getCount());

		// Tapping a photo opens its preview; unticking it there and confirming removes it from the
		// grid, leaving 2.
		grid.performItemClick(null, 0, 0);
		Harness.pass(100);
		ThumbImageDialog preview = (ThumbImageDialog) home.getFragmentManager().findFragmentByTag("thumb");
		Harness.click(preview.getView().findViewById(R.id.icon));
		Harness.click(preview.getView().findViewById(R.id.title_right));
		assertEquals(2, grid.getAdapter().getCount());

		// Registers MediaScanner under the authority media before the camera is opened.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		// With one photo left, position 1 is the add tile, and its popup's camera item starts an
		// image capture for a result.
		grid.performItemClick(grid, 1, 1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_camera).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
		// The picture is written to Common.CAMERA_PATH, and the result is passed straight to the
		// dialog with request code 1002, adding a third tile.
		File shot = new File(Common.CAMERA_PATH);
		image(shot.getParentFile(), shot.getName());
		report.onActivityResult(1002, Activity.RESULT_OK, null);
		assertEquals(3, grid.getAdapter().getCount());
		assertTrue(first.length() > 0 && second.length() > 0);
	}

	/** Opens the picker from the add tile, then the gallery of the one picture folder. */
	private GridView gallery(GridView grid) throws Exception {
		// The add tile is the last item, so count - 1 reaches it.
		grid.performItemClick(grid, grid.getAdapter().getCount() - 1, 0);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pop_photo).performClick();
		Harness.pass(100);
		GalleryListDialog folders = (GalleryListDialog) home.getFragmentManager().findFragmentByTag("galleryList");
		final ListView folderList = (ListView) folders.getView().findViewById(R.id.phone_file_List);
		// Both test pictures share DCIM/Camera, so the folder list holds one entry.
		Harness.waitFor(() -> folderList.getAdapter().getCount() == 1);
		Thread.sleep(310);
		folderList.performItemClick(null, 0, 0);
		Harness.pass(100);
		return new DialogFragmentViews(home, "gallery").find(R.id.gallery_grid);
	}

	@Test
	public void backingOutOfTheGalleryLeavesTheReportsPhotosAlone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "a.png");
		open();
		GridView grid = view(R.id.emerg_grid);
		((CheckBox) gallery(grid).getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
		// Backing out of both gallery dialogs with title_left drops the tick.
		Harness.click(new DialogFragmentViews(home, "gallery").find(R.id.title_left));
		Harness.click(new DialogFragmentViews(home, "galleryList").find(R.id.title_left));
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Position 0 is still the add tile, so the tap opens a new popup rather than a photo
		// preview.
		grid.performItemClick(grid, 0, 0);
		Harness.pass(100);
		assertNull(home.getFragmentManager().findFragmentByTag("thumb"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
	}

	/** The device's media scanner, which a file:// camera output is handed to before the camera starts. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + new File(arg).getName().hashCode()));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * This and the methods below answer nothing, giving null or 0.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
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
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** Views of a dialog fragment found by its tag. */
	private static class DialogFragmentViews {
		/**
		 * Looked up once in the constructor, so a fragment added again under the same tag needs a
		 * new DialogFragmentViews.
		 */
		private final android.app.DialogFragment dialog;

		DialogFragmentViews(Activity on, String tag) {
			dialog = (android.app.DialogFragment) on.getFragmentManager().findFragmentByTag(tag);
		}

		/**
		 * Finds id in the dialog's current view on each call, cast to the caller's type.
		 */
		@SuppressWarnings("unchecked")
		<T> T find(int id) {
			return (T) dialog.getView().findViewById(id);
		}
	}
}
