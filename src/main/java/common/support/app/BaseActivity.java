/*
 * Gives every subclass a ProgressDialog made in onCreate with a fixed "Downloading..." message; it
 * stays null until super.onCreate has run, so subclasses must call that first.
 */
package common.support.app;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's activities: holds the progress dialog that downloads and shares show.
 */
public class BaseActivity extends AppCompatActivity {
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Downloading...");
	}
}
