/*
 * Hands an APK download to the system DownloadManager and records its id. It makes sure the public
 * micloud folder exists, removes an earlier AgencyMobile.apk there, enqueues a request that saves
 * to the same name, and prepends the id to the stored downloadmessions list. There is no
 * onPostExecute, so the returned id is not delivered anywhere by this task.
 */
package com.dorlevel.util.asynctask;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.miyunplus.R;

import java.io.File;

public class AsyncTaskForDownloadAPK extends AsyncTask<Object, Object, Object> {
	String filename = "AgencyMobile.apk";
	String applicationdownloadurl;

	public AsyncTaskForDownloadAPK(String applicationdownloadurl) {
		this.applicationdownloadurl = applicationdownloadurl;
	}

	@Override
	protected Object doInBackground(Object... params) {
		File miyunfolder = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
		if (!miyunfolder.exists()) {
			miyunfolder.mkdir();
		}
		File file = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + filename);
		if (file.exists()) {
			file.delete();
		}
		DownloadManager downloadManager = (DownloadManager) AgencyApplication.getsInstance().getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(applicationdownloadurl);
		Request request = new Request(uri);
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir("micloud", filename);
		request.allowScanningByMediaScanner();
		request.setTitle(filename);
		request.setDescription(AgencyApplication.getsInstance().getResources().getString(R.string.app_name));
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The MIME type comes from the URL's file extension, so a URL ending in .apk gets the
		// Android package type.
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(applicationdownloadurl)));
		long downloadid = downloadManager.enqueue(request);
		// Ids build up newest first, comma separated: if "12" was stored, enqueuing id 35 stores
		// "35,12".
		ShareData.setShareStringData("downloadmessions", downloadid + "," + ShareData.getShareStringData("downloadmessions"));
		return downloadid;
	}
}
