/*
 * Static file helpers: checking and creating directories, recursive deletion, copying and reading
 * streams and files, finding a display name and MIME type, and opening a file in another app
 * through FileProvider. The methods share no state. openFile is the only one that calls another,
 * getMimeType. Several catch their exceptions and either log them or return a default value.
 */
package za.co.melsania.genesissystems.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * Returns true if anything exists at the path, even a plain file, or if mkdirs created the
     * missing directories.
     */
    public static boolean checkDir(String path, boolean create_folder) {
        File fDir = new File(path);
        if (!fDir.exists()) {
            if (create_folder) {
                return fDir.mkdirs();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Any existing file is overwritten. The copy ends when read returns 0 or less. Only the output
     * stream is closed; the input stays open for the caller to close. Errors are logged and a
     * partly written file may remain.
     */
    public static void copyInputStreamToFile(InputStream in, File file) {

        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            Log.e("ACME-SUITE", e.getMessage());
        }
    }

    /**
     * Depth-first: children are removed before their directory because File.delete only removes
     * empty directories. It stops at the first failure, which can leave part of the tree behind. A
     * plain file is deleted directly, and null returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * The buffer is sized from file.length() and filled with a single read, then decoded as UTF-8.
     * A missing file or an IOException gives "".
     */
    public static String getFileContents(String FileName) {
        String str = "";
        File file = new File(FileName);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                fis.read(data);
                str = new String(data, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                Log.e("ACME-SUITE", ex.getMessage());
                str = "";
            }
        }
        return str;
    }

    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index != -1) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * May return null when the URL has no extension or the extension is unknown to MimeTypeMap.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * The authority is the package name plus ".provider", which must match the FileProvider
     * declared by the app. Read permission is granted to the viewer. Failures, such as no app able
     * to open the type, are swallowed.
     */
    public static void openFile(Activity iActivity, File ifile) {

        try {
            Uri path = FileProvider.getUriForFile(iActivity, iActivity.getPackageName() + ".provider", ifile);
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setDataAndType(path, getMimeType(ifile.getAbsolutePath()));
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            iActivity.startActivity(pdfOpenintent);
        } catch (Exception ignored) {
            ignored.fillInStackTrace();
        }
    }

    /**
     * Returns a byte array from a stream
     *
     * @param in stream
     */
    public static byte[] readFully(InputStream in) throws IOException {
        // Reads until end of stream and does not close it.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) outStream.write(buffer, 0, len);
        return outStream.toByteArray();
    }
}
