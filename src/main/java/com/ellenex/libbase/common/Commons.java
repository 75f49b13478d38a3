/*
 * Static helpers for an Android app that export table rows to text files with a backup-and-restore
 * safety net, locate internal and removable storage, read window size and orientation, lock the
 * screen, format dates and log timing and memory use. Export runs through execExport, which backs
 * up the target with fileBackup, rewrites it through the FileWriter helpers and calls fileRestore
 * if any step fails. The class holds public static mutable fields shared by the whole process:
 * setExportDataPath fills the export directory that execExport reads, the storage setters fill the
 * card paths, and loadOrientation fills window size and orientation. The external card lookup
 * first parses vold.fstab and /proc/mounts, then probes known directories and environment
 * variables.
 */
package com.ellenex.libbase.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ellenex.libbase.db.ITable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

public abstract class Commons {
    public static final int RESULT_FORCE_STOP = 999;
    public static final String SHARED_PREFERENCE_APP_VERSION = "app_version";
    private static final String TAG = "Commons";
    public static boolean db_version_up = false;
    public static int oldVersion;
    public static String app_version = "1.0.0";
    public static int intentAction = 0;
    /**
     * Set by loadOrientation together with mWindowWidth and mWindowHeight; these hold their
     * initial values until it runs.
     */
    public static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    public static int mWindowWidth = 0;
    public static int mWindowHeight = 0;
    /**
     * Evaluated once when the class initialises and ends in a slash, so setExportDataPath can
     * append a folder name directly.
     */
    public static String mSdcardInternalPath = Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * Filled by setSdcardExternalPath or setSdcardExternalPathDefault, each of which appends a
     * trailing separator.
     */
    public static String mSdcardExternalPath = "";
    /**
     * Written by setExportDataPath and read by execExport to build the export file name, so the
     * directory should be set before exporting.
     */
    public static String mExportDataPath = "";

    /**
     * Copies file to file + ".bk", replacing any old backup. If the source is missing nothing is
     * copied and true is returned. A missing file on open, an IOException during transfer or a
     * failed close yields false.
     */
    public static final boolean fileBackup(String file) {
        boolean res = true;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        File mOriginalLogFile = new File(file);
        if (mOriginalLogFile.exists()) {
            File mBackupLogFile = new File(file + ".bk");
            if (mBackupLogFile.exists()) {
                mBackupLogFile.delete();
            }
            try {
                inChannel = new FileInputStream(mOriginalLogFile).getChannel();
                outChannel = new FileOutputStream(mBackupLogFile).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "fileBackup", e);
                res = false;
            } catch (IOException e) {
                Log.e(TAG, "fileBackup", e);
                res = false;
            } catch (Throwable th) {
                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
            // Channels are closed here after both success and a caught IOException; a failure
            // while closing also turns the result false.
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    res = false;
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * Reverse of fileBackup: copies file + ".bk" back over file, deleting the current file first,
     * and leaves the backup in place. With no backup present the current file is simply deleted,
     * so an export that had no earlier version is removed. Open or transfer errors are logged
     * under the fileBackup tag and the copy stops.
     */
    public static final boolean fileRestore(String file) {
        boolean res = true;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        File mBackupLogFile = new File(file + ".bk");
        if (mBackupLogFile.exists()) {
            File mOriginalLogFile = new File(file);
            if (mOriginalLogFile.exists()) {
                mOriginalLogFile.delete();
            }
            try {
                inChannel = new FileInputStream(mBackupLogFile).getChannel();
                outChannel = new FileOutputStream(mOriginalLogFile).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "fileBackup", e);
                res = true;
            } catch (IOException e) {
                Log.e(TAG, "fileBackup", e);
                res = true;
            } catch (Throwable th) {
                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outChannel != null) {
                    try {
                        outChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    res = true;
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    res = true;
                }
            }
        } else {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
        }
        return res;
    }

    /**
     * Deleting and recreating the file means the writer starts from an empty file rather than
     * appending; FileWriter encodes with the platform default charset. Returns null on an
     * IOException, so callers must check before writing, as execExport does.
     */
    public static final FileWriter openFileWriter(String file) {
        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            return new FileWriter(f);
        } catch (IOException e) {
            Log.e(TAG, "openFileWriter", e);
            return null;
        }
    }

    /**
     * Writes the text exactly as given, with no line separator added; fw must not be null.
     */
    public static final boolean writeFileWriter(FileWriter fw, String line) {
        try {
            fw.write(line);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeFileWriter", e);
            return false;
        }
    }

    /**
     * A null writer counts as already closed, so this can run after a failed open without extra
     * checks.
     */
    public static final boolean closeFileWriter(FileWriter fw) {
        if (fw == null) {
            return true;
        }
        try {
            fw.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "closeFileWriter", e);
            return false;
        }
    }

    /**
     * A null list returns true without touching any file. Otherwise the target named by obj is
     * backed up, recreated and filled with each row's getExportString in list order; obj supplies
     * only the file name. If the backup fails nothing is written; if opening, any write or closing
     * fails, the loop stops and fileRestore puts back the previous contents. Example: three rows
     * where the second write throws leaves cnt at 1, res false, and the old file restored from its
     * backup.
     */
    public static final boolean execExport(ArrayList<ITable> datas, ITable obj) {
        boolean res = true;
        if (datas != null) {
            String file = obj.getExportFileName(mExportDataPath);
            if (fileBackup(file)) {
                FileWriter fw = openFileWriter(file);
                if (fw != null) {
                    int cnt = 0;
                    while (true) {
                        if (cnt >= datas.size()) {
                            break;
                        }
                        String line = datas.get(cnt).getExportString();
                        if (!writeFileWriter(fw, line)) {
                            res = false;
                            break;
                        }
                        cnt++;
                    }
                    if (!closeFileWriter(fw)) {
                        res = false;
                    }
                } else {
                    res = false;
                }
                if (!res) {
                    fileRestore(file);
                }
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * Checks only existence, not whether the path is a regular file or readable.
     */
    public static final boolean isExportFileExists(String file) {
        File f = new File(file);
        return f.exists();
    }

    /**
     * Returns null when the file is missing or cannot be opened; FileReader decodes with the
     * platform default charset.
     */
    public static final FileReader openFileReader(String file) {
        File f = new File(file);
        try {
            return new FileReader(f);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "openFileReader", e);
            return null;
        }
    }

    public static final boolean closeFileReader(FileReader fr) {
        if (fr == null) {
            return true;
        }
        try {
            fr.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "closeFileReader", e);
            return false;
        }
    }

    /**
     * The reader passed in must be non-null, so check the result of openFileReader first; closing
     * the returned reader also closes fr.
     */
    public static final BufferedReader openBufferdReader(FileReader fr) {
        return new BufferedReader(fr);
    }

    /**
     * A null reader counts as already closed.
     */
    public static final boolean closeBufferdReader(BufferedReader bf) {
        if (bf == null) {
            return true;
        }
        try {
            bf.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "closeBufferdReader", e);
            return false;
        }
    }

    /**
     * Uses the primary external storage path, the same base as mSdcardInternalPath.
     */
    public static void setSdcardExternalPathDefault(Context context) {
        mSdcardExternalPath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar;
    }

    /**
     * Tries three sources in order and stores the first hit with a trailing separator: a mounted,
     * non-internal entry from getMount_sd, then the first existing directory from a fixed
     * candidate list, then a chain of environment variables. Example: if vold.fstab is absent and
     * only /storage/sdcard1 exists, path becomes /storage/sdcard1 and mSdcardExternalPath becomes
     * /storage/sdcard1/.
     */
    @SuppressLint("SdCardPath")
    public static void setSdcardExternalPath(Context context) {
        String path = getMount_sd();
        if (path == null) {
            String[] spath = {"/mnt/ext_card", "/mnt/external_sd", "/mnt/ExtSdCard", "/mnt/extSdCard", "/mnt/sdcard/ext_sd", "/mnt/sdcard-ext", "/storage/ext_sd", "/storage/sdcard1", "/mnt/sdcard/external_sd", "/sdcard/external_sd"};
            int length = spath.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                File mountDir = new File(spath[i]);
                if (mountDir.exists()) {
                    path = spath[i];
                    break;
                }
                i++;
            }
            if (path == null) {
                path = "/mnt/ext_card";
                File mountDir2 = new File(path);
                if (!mountDir2.exists()) {
                    // Environment fallback: EXTERNAL_ALT_STORAGE is used as its own value; if
                    // EXTERNAL_STORAGE_ALL is set a fixed path is chosen; otherwise
                    // SECONDARY_STORAGE, then EXTERNAL_STORAGE2; if none of these is set, a set
                    // EXTERNAL_STORAGE selects another fixed path and an unset one falls back to
                    // primary storage, so path ends non-null on every branch.
                    path = System.getenv("EXTERNAL_ALT_STORAGE");
                    if (path == null) {
                        if (System.getenv("EXTERNAL_STORAGE_ALL") == null) {
                            path = System.getenv("SECONDARY_STORAGE");
                            if (path == null) {
                                path = System.getenv("EXTERNAL_STORAGE2");
                                if (path == null) {
                                    if (System.getenv("EXTERNAL_STORAGE") == null) {
                                        path = Environment.getExternalStorageDirectory().getPath();
                                    } else {
                                        path = "/mnt/extSdCard";
                                    }
                                }
                            }
                        } else {
                            path = "/mnt/sdcard/external_sd";
                        }
                    }
                }
            }
        }
        mSdcardExternalPath = path + File.separatorChar;
    }

    /**
     * Builds the directory under mSdcardInternalPath, so a path of exports gives the internal root
     * plus exports/, and creates it with any missing parents when absent.
     */
    public static void setExportDataPath(String path) {
        mExportDataPath = mSdcardInternalPath + path + File.separator;
        File newDir = new File(mExportDataPath);
        if (!newDir.exists() && newDir.mkdirs()) {
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background,
     * without returning a success flag.
     */
    public static void setSharedPreferences(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * context must be an Activity, since it is cast to one to reach the window manager. Any
     * orientation other than portrait, including undefined or square, is stored as landscape.
     */
    public static void loadOrientation(Context context) {
        Point p = new Point();
        overrideGetSize(((Activity) context).getWindowManager().getDefaultDisplay(), p);
        mWindowWidth = p.x;
        mWindowHeight = p.y;
        Configuration conf = context.getResources().getConfiguration();
        if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            mOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    // Uses Display.getSize via reflection, falling back to getWidth/getHeight when it is missing.
    public static void overrideGetSize(Display receiver, Point out) {
        try {
            Display.class.getMethod("getSize", Class.forName("android.graphics.Point")).invoke(receiver, out);
        } catch (NoSuchMethodException e) {
            out.x = receiver.getWidth();
            out.y = receiver.getHeight();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the default time zone; Calendar.MONTH counts from zero, hence the + 1, so month index 0
     * prints as 01.
     */
    public static String getCalendarFormatDate(long _time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_time);
        return String.format("%04d/%02d/%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same as getCalendarFormatDate with a 24-hour time appended, e.g. hour 14, minute 5, second 9
     * prints as 14:05:09.
     */
    public static String getCalendarFormatDatetime(long _time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_time);
        return String.format("%04d/%02d/%02d %02d:%02d:%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Any orientation other than landscape is pinned to portrait. Pair with screanUnLock to
     * release both the keep-on flag and the pinned orientation.
     */
    public static void screanLock(Activity act) {
        // The screen is kept on, and the requested orientation is pinned to the current one.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        act.setRequestedOrientation(act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void screanUnLock(Activity act) {
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Returns orientation to unspecified, undoing screanLock.
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Shared mark for the two-argument TimeLog; being one global value, nested or concurrent
     * timings overwrite each other.
     */
    public static long time;

    /**
     * Logs the label with the current wall-clock time in milliseconds and leaves time unchanged.
     */
    public static void TimeLog(String s) {
        Log.i("TEST", "TIME  " + s + " \t" + System.currentTimeMillis());
    }

    /**
     * false sets the mark; true logs the milliseconds since the last mark and then restarts it.
     * Example: mark at 1000, a call with true at 1250 logs 250 and sets time to 1250.
     */
    public static void TimeLog(String s, boolean flag) {
        if (!flag) {
            time = System.currentTimeMillis();
        } else {
            time = System.currentTimeMillis() - time;
            Log.i("TEST", "TIME  " + s + " \t" + time);
            time = System.currentTimeMillis();
        }
    }

    /**
     * Each figure is bytes divided by 1024 with integer truncation, so 1,535 bytes logs as 1 KB;
     * used memory is total minus free.
     */
    public static void MemLog(String msg) {
        Runtime r = Runtime.getRuntime();
        Log.v("Runtime", "Memory >>>>>" + msg + "<<<<<");
        Log.v("Runtime", "totalMemory[KB] = " + ((int) (r.totalMemory() / 1024)));
        Log.v("Runtime", "freeMemory[KB] = " + ((int) (r.freeMemory() / 1024)));
        Log.v("Runtime", "usedMemory[KB] = " + ((int) ((r.totalMemory() - r.freeMemory()) / 1024)));
        Log.v("Runtime", "maxMemory[KB] = " + ((int) (r.maxMemory() / 1024)));
    }

    // Returns the first mount point from vold.fstab that is mounted and not under internal storage.
    public static String getMount_sd() {
        String mountSdcard = null;
        String vold_fstab = "/system/etc/vold.fstab";
        List<String> mountList = new ArrayList<>();
        File mVoldFile = new File(vold_fstab);
        Scanner mVoldScanner = null;
        try {
            mVoldScanner = new Scanner(new FileInputStream(mVoldFile));
            while (mVoldScanner.hasNextLine()) {
                String line = mVoldScanner.nextLine();
                // Only dev_mount and fuse_mount lines are read; the third field is taken as the
                // mount point and repeated mount points are kept once.
                if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                    // Tabs become spaces before splitting on each run of spaces; a line with fewer
                    // than three fields throws ArrayIndexOutOfBoundsException.
                    String[] mountMsg = line.replaceAll("\t", " ").split(" +");
                    String mountPoint = mountMsg[2];
                    if (!mountList.contains(mountPoint)) {
                        mountList.add(mountPoint);
                    }
                }
            }
            String inSdcardPath = Environment.getExternalStorageDirectory().getPath();
            // Removes entries not listed in /proc/mounts or lying under primary storage; i is
            // stepped back after each removal so the element that shifted into slot i is checked
            // next. Example: with [a, b] and a unmounted, a is removed, i returns to 0 and b is
            // tested.
            for (int i = 0; i < mountList.size(); i++) {
                if (!isMounted(mountList.get(i))) {
                    mountList.remove(i);
                    i--;
                } else if (mountList.get(i).startsWith(inSdcardPath)) {
                    mountList.remove(i);
                    i--;
                }
            }
            if (mountList.size() <= 0) {
                return mountSdcard;
            }
            mountSdcard = mountList.get(0);
            return mountSdcard;
        } catch (FileNotFoundException e) {
            return mountSdcard;
        } finally {
            if (mVoldScanner != null) {
                mVoldScanner.close();
            }
        }
    }

    /**
     * A path counts as mounted when it appears as a substring of any line of /proc/mounts. A
     * missing /proc/mounts is rethrown as an unchecked exception, which getMount_sd does not
     * catch.
     */
    private static boolean isMounted(String path) {
        boolean mounted = false;
        Scanner mMountsScanner = null;
        try {
            mMountsScanner = new Scanner(new FileInputStream(new File("/proc/mounts")));
            while (mMountsScanner.hasNextLine()) {
                if (mMountsScanner.nextLine().contains(path)) {
                    mounted = true;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            if (mMountsScanner != null) {
                mMountsScanner.close();
            }
        }
        return mounted;
    }
}
