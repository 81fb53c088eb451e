/*
 * Picks the URI used to share a file by SDK level; on N and above the file must lie under a path
 * the named FileProvider declares, or FileProvider throws IllegalArgumentException.
 */
package common.support.app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

	/**
	 * The FileProvider's content URI from Android N on, where file URIs may not leave the app;
	 * a plain file URI below it.
	 */
	public static Uri getUriForFile(Context context, String authority, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, authority, file);
		}
		return Uri.fromFile(file);
	}
}
