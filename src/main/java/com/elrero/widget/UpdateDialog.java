/*
 * Shows an update prompt built from an Umeng UpdateResponse stored by the constructor. onCreate
 * fills in the update log and version, and shows a status view when UmengUpdateAgent already has a
 * downloaded file for this response. It also wires both buttons. The positive button checks for
 * the file again when clicked: it installs the file if one exists, otherwise it starts a download,
 * and then dismisses. The negative button only dismisses.
 */
package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.renvinix.tattoo.R;

import java.io.File;

/**
 * 自定义版本升级框
 */
public class UpdateDialog extends Dialog {

	private UpdateResponse mUpdateInfo;
	private TextView mContentTextView;
	private View positiveBtn;

	public UpdateDialog(Context context, UpdateResponse updateInfo) {
		super(context, R.style.Theme_dialog);
		mUpdateInfo = updateInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);

		mContentTextView = (TextView) findViewById(R.id.content_text);
		mContentTextView.setText(mUpdateInfo.updateLog);
		TextView versionText = (TextView) findViewById(R.id.version_text);
		versionText.setText(mUpdateInfo.version);
		View downloadStatusView = findViewById(R.id.download_status);
		// detect download status
		File apkFile = UmengUpdateAgent.downloadedFile(getContext(),
				mUpdateInfo);
		if (apkFile != null) {
			downloadStatusView.setVisibility(View.VISIBLE);
		} else {
			downloadStatusView.setVisibility(View.GONE);
		}
		// The back key cancels the dialog, but taps outside it do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		positiveBtn = findViewById(R.id.positive_btn);
		positiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// install the apk if already downloaded, otherwise download it
				File apkFile = UmengUpdateAgent.downloadedFile(getContext(),
						mUpdateInfo);
				// Checked again at click time rather than reusing the result from onCreate.
				if (apkFile == null) {
					UmengUpdateAgent.startDownload(getContext(), mUpdateInfo);
				} else {
					UmengUpdateAgent.startInstall(getContext(), apkFile);
				}
				dismiss();
			}
		});
		findViewById(R.id.negative_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
