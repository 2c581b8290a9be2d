/*
 * A Robolectric test of the app's FileProvider authority. A file written in the internal files or
 * cache directory gets a content URI under the files or cache path, a MIME type from its
 * extension, and bytes that can be read back through the resolver. A file in the external files
 * directory is refused with IllegalArgumentException, which FileProvider throws for files outside
 * its configured roots.
 */
package com.pelnelix.ventures.syelctiqqij.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCBNFileProviderTest {
    private static final String AUTHORITY = "com.pelnelix.ventures.syelctiqqij.fileprovider";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes the file, shares it and reads it back through the content URI. */
    private String share(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own name, so the read-back can be checked against the name.
            out.write(name.getBytes());
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[64];
            // A single read of up to 64 bytes is enough for these short names; URI, type and
            // content are joined with spaces into one comparable string.
            return uri + " " + context.getContentResolver().getType(uri) + " " + new String(buffer, 0, in.read(buffer));
        }
    }

    @Test
    public void sharesFilesAndCacheByContentUriOnly() throws IOException {
        assertEquals("content://" + AUTHORITY + "/files/report.txt text/plain report.txt", share(context.getFilesDir(), "report.txt"));
        assertEquals("content://" + AUTHORITY + "/cache/photo.png image/png photo.png", share(context.getCacheDir(), "photo.png"));
        assertThrows(IllegalArgumentException.class, () -> share(context.getExternalFilesDir(null), "other.txt"));
    }
}
