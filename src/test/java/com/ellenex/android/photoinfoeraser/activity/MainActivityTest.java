/*
 * Drives MainActivity under Robolectric the way a user would: launching, picking, sharing, viewing
 * tags, erasing, answering the permission request, leaving mid-erase and recreating, checking
 * views, dialogs, files and results. Before each test, setUp grants storage access and writes
 * photo.jpg, whose Exif data holds Make "Cam" and Orientation 6. Each test builds the activity
 * with start from an intent that send or pick supplies. waitForPage then polls the main looper
 * until the page's title and tag list are filled. The erase runs alongside the test thread, so
 * tests poll for its effects: the _E copy, the media scanner's saved paths, or ExifResultFragment
 * taking the content frame.
 */
package com.ellenex.android.photoinfoeraser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.exifreader.TestJpeg;
import com.ellenex.android.photoinfoeraser.fragment.ExifResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The app, run through MainActivity as a user uses it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The JPEG that setUp writes for each test; tests pass it as a file Uri and compare page
     * titles with its path.
     */
    private File photo;

    @Before
    public void setUp() throws IOException {
        // Granting both storage permissions lets the activity read the photo at once; the
        // permission test denies them again to exercise the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Exif data from simpleTiff produces the rows Make=Cam and Orientation=6 that the view and
        // erase tests look for.
        photo = write("photo.jpg", TestJpeg.jpeg(TestJpeg.exif(TestJpeg.simpleTiff())));
    }

    /**
     * Writes the bytes to that name in external storage, truncating any earlier content, and
     * returns the file; the pipe test also uses it to feed slow.jpg.
     */
    private static File write(String name, byte[] data) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Polls up to 250 times. Each round runs main-looper tasks due within the next 100 ms of fake
     * time, then sleeps 20 ms of real time so background work can advance. A wait therefore lasts
     * at most about 5 s real and 25 s looper time, and the final check then fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * controller's activity is on screen.
     */
    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * One file gives ACTION_SEND with a single Uri extra, and more give ACTION_SEND_MULTIPLE with
     * a list. With no files the length check chooses the multiple branch, so uris.get(0) is never
     * reached.
     */
    private static Intent send(File... files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (files.length == 1) {
            return intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }

    /** Taps the prompt and answers the picker with the photo; returns the picker's intent. */
    private static Intent pick(MainActivity activity, File file) throws InterruptedException {
        activity.findViewById(R.id.empty_layout).performClick();
        // Clicking the prompt must start an activity for a result; the shadow records that request
        // so it can be answered here.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The reply carries the file Uri as its data, as a picker returns it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForPage(activity, file);
        return request;
    }

    private static void waitForPage(Activity activity, File file) throws InterruptedException {
        // The page counts as ready only when the title shows the file's path and the tag list has
        // at least one row.
        waitFor(() -> {
            TextView title = activity.findViewById(R.id.title_view);
            return title != null && title.getText().toString().equals(file.getPath())
                    && listText(activity).length() > 0;
        });
    }

    /** The rows of the current page's tag list, as the list adapter draws them. */
    private static String listText(Activity activity) {
        // Each row comes from a fresh view the adapter builds, so the text follows the adapter's
        // data; a missing list yields an empty string.
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = activity.findViewById(R.id.exif_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row becomes name=value plus a newline, so a check like "Make=Cam\n" matches a
            // whole row and a cleared value reads "Make=\n".
            text.append(((TextView) row.findViewById(R.id.tag_name_japanes)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.tag_value)).getText()).append('\n');
        }
        return text.toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static File erased(String name) {
        // Copies go under this folder with _E before the extension, so photo.jpg becomes
        // photo_E.jpg.
        return new File(LibCommons.mSdcardInternalPath + "Appmaker/PIEraser/" + name);
    }

    private static AlertDialog clickErase(MainActivity activity) {
        // The click opened a confirmation only if the latest dialog differs from the one before it
        // and is not the progress dialog. The progress dialog shows when an erase starts without
        // asking, and then null is returned.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.floating_action_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
    }

    @Test
    public void launchShowsThePromptAndTheVersionDialogOnlyAfterAnUpdate() {
        // A plain launch shows the prompt, hides both buttons and opens no dialog.
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.empty_layout));
        assertEquals(View.GONE, visibility(activity, R.id.floating_action_button1));
        assertEquals(View.GONE, visibility(activity, R.id.floating_action_button2));
        assertNull(ShadowDialog.getLatestDialog());

        // commit() writes at once, so the next launch reads the older stored version.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("app_version", "Version 0.9").commit();
        start(new Intent(Intent.ACTION_MAIN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        start(new Intent(Intent.ACTION_MAIN));
        // The latest dialog is still the same object, so this third launch opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickSendsGetContentAndShowsThePickedPhoto() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        Intent request = pick(activity, photo);
        // The picker request is GET_CONTENT for any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertEquals(View.GONE, visibility(activity, R.id.empty_layout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.floating_action_button1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.floating_action_button2));
    }

    @Test
    public void viewListsTheTagsBySectionAndMarksANonJpeg() throws Exception {
        // Sharing one photo opens its page directly, with no picker.
        MainActivity activity = start(send(photo)).get();
        waitForPage(activity, photo);
        assertTrue(listText(activity), listText(activity).contains("Make=Cam\n"));
        assertTrue(listText(activity), listText(activity).contains("Orientation=6\n"));

        // A PNG's page has a single row: the message as its name, with an empty value.
        File png = new File(Environment.getExternalStorageDirectory(), "drawing.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        activity = start(send(png)).get();
        waitForPage(activity, png);
        assertEquals("Not JPEG image.=\n", listText(activity));
    }

    @Test
    public void eraseWritesTheCopyAfterConfirmation() throws Exception {
        MainActivity activity = start(send(photo)).get();
        waitForPage(activity, photo);
        File copy = erased("photo_E.jpg");
        // Removes any copy left earlier, so exists() reflects only this erase.
        copy.delete();

        // Cancelling writes nothing, even after a second of looper time.
        clickErase(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(copy.exists());

        AlertDialog confirm = clickErase(activity);
        ((CheckBox) confirm.findViewById(R.id.dialog_check_box)).setChecked(true);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contents)
                instanceof ExifResultFragment);
        assertTrue(copy.exists());
        // The copy keeps the photo's length, while its page shows Make empty and Orientation still
        // 6.
        assertEquals(photo.length(), copy.length());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("delete_check_msg_flag", null));
        waitForPage(activity, copy);
        assertTrue(listText(activity), listText(activity).contains("Make=\n"));
        assertTrue(listText(activity), listText(activity).contains("Orientation=6\n"));

        // Deleting the copy lets the final wait see it written again.
        assertTrue(copy.delete());
        // Up returns to the view screen, which now erases without asking
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitForPage(activity, photo);
        // With the flag stored, no confirmation opens and the erase starts straight away.
        assertNull(clickErase(activity));
        waitFor(copy::exists);
    }

    @Test
    public void eraseLeavesOutThePhotosThatFail() throws Exception {
        // missing.jpg is never written, so reading it fails while photo.jpg succeeds.
        File missing = new File(Environment.getExternalStorageDirectory(), "missing.jpg");
        MainActivity activity = start(send(photo, missing)).get();
        waitForPage(activity, photo);
        clickErase(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contents)
                instanceof ExifResultFragment);
        // Only the copy that was written reaches the media scanner, and no copy exists for the
        // missing file.
        assertEquals(Set.of(erased("photo_E.jpg").getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertFalse(erased("missing_E.jpg").exists());

        // with no copy written the progress dialog still closes
        MainActivity alone = start(send(missing)).get();
        // After OK the latest dialog is the progress dialog, and the wait requires that it stops
        // showing.
        clickErase(alone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theResultShowsWhenTheAppIsLeftJustAfterTheErase() throws Exception {
        // The app is left after the erase has finished but before the result screen appears, and
        // on return it must show the result with the progress dialog closed.
        ActivityController<MainActivity> controller = start(send(photo));
        waitForPage(controller.get(), photo);
        clickErase(controller.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the erase is done and the result screen is due 300 ms later
        for (int i = 0; i < 250 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            // idle() runs only tasks that are due now, so fake time never reaches the 300 ms delay
            // while this loop waits for the scan.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The activity stops and saves its state, then a second of looper time passes the delayed
        // switch while it is stopped.
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_contents)
                instanceof ExifResultFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEraseLeftPartWayRunsAgainOnReturn() throws Exception {
        // a named pipe holds the erase at its second photo until the photo is written into it
        File slow = new File(Environment.getExternalStorageDirectory(), "slow.jpg");
        // mkfifo creates a named pipe: a reader of slow.jpg blocks until something writes into it.
        // The test needs a mkfifo command on the host.
        assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());
        byte[] data = Files.readAllBytes(photo.toPath());
        ActivityController<MainActivity> controller = start(send(photo, slow));
        waitForPage(controller.get(), photo);
        clickErase(controller.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The existing copy shows the erase has reached slow.jpg, while its read of the pipe is
        // still waiting.
        waitFor(erased("slow_E.jpg")::exists);

        // Stopping and resuming in the middle of the erase makes it run again from its first
        // photo.
        controller.pause().stop();
        controller.start().resume();
        // Deleting the first copy shows whether the rerun writes it again.
        assertTrue(erased("photo_E.jpg").delete());
        // Each write feeds one read of the pipe: this one releases the waiting read, and the
        // second releases the rerun's read of slow.jpg.
        write("slow.jpg", data);
        // the erase runs again from its first photo
        waitFor(erased("photo_E.jpg")::exists);
        write("slow.jpg", data);
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_contents)
                instanceof ExifResultFragment);
        assertEquals(Set.of(erased("photo_E.jpg").getPath(), erased("slow_E.jpg").getPath()),
                ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void resultHandsTheCopyBackToTheAppThatAsked() throws Exception {
        // Launched with GET_CONTENT for images, the app acts as a picker and must return the
        // erased copy.
        MainActivity activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).get();
        pick(activity, photo);
        clickErase(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishing shows that the result has been set.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(erased("photo_E.jpg")), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void thePhotoIsShownOnlyOnceStorageAccessIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions denied, launching requests them; answering denied leaves no page,
        // so the title view never exists.
        MainActivity activity = start(send(photo)).get();
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.findViewById(R.id.title_view));

        activity = start(send(photo)).get();
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        waitForPage(activity, photo);
    }

    private static void answerPermissionRequest(Activity activity, int result) {
        // The framework sends a permission request as an activity started for a result, with the
        // permission names in an extra; answering the same way gives each name the chosen result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Both storage permissions are requested together, so two results are returned.
        assertEquals(2, names.length);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    @Test
    public void sharedPhotosShowOnePageEachWithOnlyTheEraseButton() throws Exception {
        // A second file with identical bytes.
        File second = write("second.jpg", Files.readAllBytes(photo.toPath()));
        // Two shared photos give a pager of two pages titled app_name3, with only the erase button
        // shown.
        MainActivity activity = start(send(photo, second)).get();
        waitForPage(activity, photo);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.app_name3), activity.getTitle().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.floating_action_button1));
        assertEquals(View.GONE, visibility(activity, R.id.floating_action_button2));
    }

    @Test
    public void backClearsTheSelectionAndUpWithNothingSelectedCloses() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        pick(activity, photo);
        // A full key press, down then up, as a device delivers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Back clears the picked photo and shows the prompt again without finishing.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, visibility(activity, R.id.empty_layout));
        assertEquals(View.GONE, visibility(activity, R.id.floating_action_button1));

        // Up with nothing selected finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSelectionSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        pick(controller.get(), photo);
        MainActivity before = controller.get();
        // recreate() destroys the activity and builds a new one from its saved state; the picked
        // photo's page and the erase button must return.
        controller.recreate();
        assertNotSame(before, controller.get());
        waitForPage(controller.get(), photo);
        assertEquals(View.GONE, visibility(controller.get(), R.id.empty_layout));
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.floating_action_button1));
    }
}
