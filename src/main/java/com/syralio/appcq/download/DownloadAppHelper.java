/*
 * Downloads files over HTTP on a shared pool of five threads and shows progress in a status-bar
 * notification keyed by notification id. downNewFile records the id in the static download map,
 * posts a 0% notification and hands the job to downFile. downFile's worker thread writes the body
 * to disk and posts progress, success or failure messages to MyHandler. MyHandler runs on the
 * Looper of the thread that built the helper. It updates or cancels the notification, removes the
 * id and app id from the shared tracking collections, and starts an install when the downloaded
 * app is this app itself.
 */
package com.syralio.appcq.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syralio.appcq.R;
import com.syralio.appcq.util.AppUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadAppHelper {
	public Context context;
	/**
	 * Static, so every helper instance shares one NotificationManager, fetched by the first
	 * instance created.
	 */
	private static NotificationManager nm;
	private Notification notification;
	private Notification.Builder builder;
	/**
	 * Shared by all instances. At most five downloads run at once and further jobs wait in the
	 * queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	private boolean cancelUpdate = false;
	public static final int BEGIN = 0;
	public static final int DOWNLOADSUCCESS = 2;
	public static final int DOWNLOADING = 3;
	public static final int DOWNLOADFAILED = 4;
	/**
	 * Maps a notification id to the last reported percent. An id present here means a download is
	 * running, and it blocks a second start with the same id.
	 */
	public static Map<Integer, Integer> download = new ConcurrentHashMap<>();
	/**
	 * App ids of running downloads. Each entry is removed on success or on failure.
	 */
	public static List<String> downloadAPkList = new ArrayList<>();

	private MyHandler myHandler;

	public DownloadAppHelper(Context context) {
		this.context = context;
		if (nm == null) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Handler's no-argument constructor binds to the calling thread's Looper. The helper must
		// therefore be built on a thread that has one, such as the main thread.
		myHandler = new MyHandler(context);

	}

	/**
	 * 下载新APP
	 * @param url
	 * @param notificationId
	 * @param name
	 */
	public void downNewFile(final String url, final int notificationId, String name, String fileLocalPath, String appId) {
		// A repeat call with an id that is still downloading is ignored, so one id never has two
		// workers.
		if (!download.containsKey(notificationId)) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, new Intent(), 0);
			builder = new Notification.Builder(context).setContentTitle(name)
												.setContentText("0%")
												.setContentIntent(contentIntent)
												.setSmallIcon(android.R.drawable.stat_sys_download)
												.setWhen(System.currentTimeMillis())
												.setTicker(name + context.getString(R.string.download_begin));

			notification = builder.getNotification();
			// The ongoing and no-clear flags keep the user from dismissing the progress
			// notification while bytes are still arriving.
			notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// The id is stored with 0% before the worker starts, because the read loop compares
			// each new percent against this stored value.
			download.put(notificationId, 0);
			nm.notify(notificationId, notification);
			downloadAPkList.add(appId);

			downFile(url,notificationId,name,fileLocalPath,appId);
		}
	}

	/**
	 * 在线程池中下载文件，并通过 Handler 发送进度、成功或失败的消息
	 */
	private void downFile(final String url, final int notificationId, final String name, final String fileLocalPath, final String appId) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				File tempFile = null;
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					// Any status other than 200 becomes an IOException, so it follows the same
					// failure path as network errors.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
					}
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					BufferedOutputStream bos = null;
					BufferedInputStream bis = null;

					if (is != null) {
						tempFile = new File(fileLocalPath);
						// A file already at the target path is deleted, so the download always
						// writes into an empty file.
						if (tempFile.exists()) {
							tempFile.delete();
						}
						tempFile.createNewFile();
						bis = new BufferedInputStream(is);
						fileOutputStream = new FileOutputStream(tempFile);
						bos = new BufferedOutputStream(fileOutputStream);
						long count = 0;
						byte[] buff = new byte[1024];
						int len = 0;
						// Reading stops at end of stream or as soon as cancelUpdate is true. On
						// cancel, no success message is sent and the file is deleted below.
						while ((len = bis.read(buff)) != -1 && !cancelUpdate) {
							bos.write(buff, 0, len);
							count += len;
							// Example with a length of 2,048,000 bytes: after 20,480 bytes,
							// count/length*100 gives 1. The stored value is 0, so the difference
							// of 1 posts a message and stores 1. Smaller steps post nothing, so
							// there is about one message per whole percent.
							int precent = (int) ((double) count / length * 100);
							if ((precent - download.get(notificationId)) >= 1) {
								download.put(notificationId, precent);
								Message message = myHandler.obtainMessage(DOWNLOADING, precent);
								Bundle bundle = new Bundle();
								bundle.putString("name", name);
								message.setData(bundle);
								message.arg1 = notificationId;
								myHandler.sendMessage(message);
							}
						}
						if (bos != null) {
							bos.flush();
							bos.close();
						}
						if (fileOutputStream != null) {
							fileOutputStream.flush();
							fileOutputStream.close();
						}
						if (is != null) {
							is.close();
						}
						if (bis != null) {
							bis.close();
						}
					}

					if (!cancelUpdate) {
						// The file travels in msg.obj so the handler can pass it to the installer.
						Message message = myHandler.obtainMessage(DOWNLOADSUCCESS, tempFile);
						message.arg1 = notificationId;
						Bundle bundle = new Bundle();
						bundle.putString("name", name);
						bundle.putString("appId", appId);
						message.setData(bundle);
						myHandler.sendMessage(message);
					} else {
						tempFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception in the worker ends here, including the HTTP status error. The
					// partial file is removed and a failure message clears the tracking state.
					downloadFailedSendMsg(tempFile, name, notificationId, appId);

				}
			}
		});
	}

	/**
	 * 发送下载失败的消息
	 *
	 * @param tempFile
	 * @param name
	 * @param notificationId
	 */
	private void downloadFailedSendMsg(File tempFile, String name, int notificationId, String appId) {
		try {
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
			// The toast text is built here on the worker thread and carried in msg.obj.
			Message message = myHandler.obtainMessage(DOWNLOADFAILED, name + context.getString(R.string.file_download_failed));
			message.arg1 = notificationId;
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("appId", appId);
			message.setData(bundle);
			myHandler.sendMessage(message);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Context c) {
			this.context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Progress, success and failure messages carry the notification id in arg1 and the
			// display name in the data bundle. appId is set only on success and failure.
			if (msg != null) {
				String appId = msg.getData().getString("appId");
				int notificationId = msg.arg1;
				String name = msg.getData().getString("name");
				PendingIntent contentIntent;
				switch (msg.what) {
					case BEGIN:
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
					case DOWNLOADSUCCESS:
						contentIntent = PendingIntent.getActivity(context, notificationId, new Intent(), 0);
						// Updates the shared builder. Posting the success notification and then
						// cancelling it removes it from the status bar.
						builder.setContentTitle(name + context.getString(R.string.file_download_success)).setContentText("100%").setContentIntent(contentIntent);
						notification = builder.getNotification();
						notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
						notification.defaults = Notification.DEFAULT_LIGHTS;
						nm.notify(notificationId, notification);
						nm.cancel(notificationId);
						// Removing the id lets a later downNewFile with the same id start again.
						download.remove(notificationId);
						downloadAPkList.remove(appId);
						// A download is installed automatically only when its appId equals this
						// app's package name. Other files are left on disk.
						if (appId.equals(context.getPackageName())) {
							AppUtil.instanll((File) msg.obj, context);
						}
						break;
					case DOWNLOADING:
						contentIntent = PendingIntent.getActivity(context, msg.arg1, new Intent(), 0);
						// Shows the percent now stored in the map rather than msg.obj, so it can
						// be ahead of the value this message was sent with.
						builder.setContentTitle(name).setContentText(download.get(notificationId) + "%").setContentIntent(contentIntent);
						notification = builder.getNotification();
						notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
						notification.defaults = Notification.DEFAULT_LIGHTS;
						nm.notify(msg.arg1, notification);
						break;
					case DOWNLOADFAILED:
						// Removing the id and app id here lets the same download be started again.
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						download.remove(notificationId);
						downloadAPkList.remove(appId);
						nm.cancel(msg.arg1);
						break;

					default:
						break;
				}
			}
		}
	}
}
