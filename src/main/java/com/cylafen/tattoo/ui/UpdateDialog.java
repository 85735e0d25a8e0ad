/*
 * Shows a dialog for an available app update, filled from the update library's response. It
 * displays the version and change log, and shows a download-status view when the package is
 * already on the device. The positive button starts the download, or installs the package if it is
 * already downloaded; the negative button closes the dialog.
 */
package com.cylafen.tattoo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.renvinix.tattoo.R;

import java.io.File;

public class UpdateDialog extends Dialog
{
	private UpdateResponse mUpdateInfo;

	private TextView mContentTextView;

	private View positiveBtn;

	/**
	 * updateInfo is kept for onCreate and the button listener; its fields are read only when the
	 * dialog is created.
	 */
	public UpdateDialog(Context context, UpdateResponse updateInfo)
	{
		super(context, R.style.Theme_dialog);
		mUpdateInfo = updateInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_update);
		
		mContentTextView = (TextView) findViewById(R.id.content_text);
		mContentTextView.setText(mUpdateInfo.updateLog);

		TextView versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText(mUpdateInfo.version);
		
		// show the download status only if the apk is already downloaded
		View downloadStatusView = findViewById(R.id.download_status);
		File apkFile = UmengUpdateAgent.downloadedFile(getContext(),
				mUpdateInfo);
		if (apkFile != null)
		{
			downloadStatusView.setVisibility(View.VISIBLE);
		}
		else
		{
			downloadStatusView.setVisibility(View.GONE);
		}

		// Back and a touch outside both dismiss the dialog.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		positiveBtn = findViewById(R.id.positive_btn);
		positiveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks again at click time rather than reusing the onCreate result, so a package
				// downloaded while the dialog was open is installed rather than fetched again.
				File apkFile = UmengUpdateAgent.downloadedFile(getContext(),
						mUpdateInfo);
				if (apkFile == null)
				{
					UmengUpdateAgent.startDownload(getContext(), mUpdateInfo);
				}
				else
				{
					UmengUpdateAgent.startInstall(getContext(), apkFile);
				}
			}
		});

		findViewById(R.id.negative_btn).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dismiss();
					}
				});
	}
}
