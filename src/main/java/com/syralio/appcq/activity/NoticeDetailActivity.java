/*
 * Shows one notice: it reads the notice id from the launching intent, sets up the WebView, and
 * fetches the notice for the current user over HTTP. When the response is valid it is parsed into
 * a NoticeDTO and rendered as title, creation date, HTML body in the WebView and one row per
 * attachment. Each attachment row checks whether a local copy already exists, and either opens
 * that copy or downloads into the same path.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.NoticeDTO;
import com.syralio.appcq.data.NoticeFileDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.download.DownloadAppHelper;
import com.syralio.appcq.util.DateHelper;
import com.syralio.appcq.util.FileHelper;
import com.syralio.appcq.util.FileUtils;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.UserUtils;

import java.io.File;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {

	@ViewInject(R.id.title_left_iv)
	private ImageView mTiletLeftIv;

	@ViewInject(R.id.title_tv)
	private TextView mTitleTv;

	@ViewInject(R.id.notice_title)
	private TextView mNoticeTitleTv;

	@ViewInject(R.id.time_tv)
	private TextView mTimeTv;

	@ViewInject(R.id.attcount_tv)
	private TextView mAttCountTv;

	@ViewInject(R.id.attachment_layout)
	private LinearLayout mAttachmentLayout;

	@ViewInject(R.id.webview)
	private WebView mWebView;

	/**
	 * Set from the intent in init() and sent with the detail request; it is null if the activity
	 * was started without the extra.
	 */
	private String mNoticeId;

	private static String NOTICEID = "noticeId";

	/**
	 * Entry point for other screens; the id is stored under NOTICEID, the same key init() reads
	 * back.
	 */
	public static void show(Context context, String noticeId) {
		Intent lIntent = new Intent(context, NoticeDetailActivity.class);
		lIntent.putExtra(NOTICEID, noticeId);
		context.startActivity(lIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, and init() runs afterwards because it uses
		// the injected views.
		setContentView(R.layout.noticedetailactivity);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		mTitleTv.setText(getString(R.string.notice));
		mNoticeId = getIntent().getStringExtra(NOTICEID);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings ws = mWebView.getSettings();

		ws.setJavaScriptEnabled(true); //可用JS
		ws.setSupportZoom(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAppCacheEnabled(true);
		ws.setAllowFileAccess(true);

		ws.setDatabaseEnabled(true); //启用数据库
		ws.setDomStorageEnabled(true);

		// Setting a WebViewClient that keeps the default shouldOverrideUrlLoading makes links load
		// inside this WebView rather than in an external browser.
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// The request is asynchronous, so the screen stays empty until onSuccess renders the
		// result.
		getNoticeDetail();

	}

	@Event({ R.id.title_left_iv })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Renders a parsed notice, and a null notice leaves the screen unchanged. All steps sit in one
	 * try block, so any exception stops rendering at that point and only prints a stack trace.
	 */
	private void initNoticeDTO(NoticeDTO lNoticeDTO) {
		if (lNoticeDTO != null) {
			try {
				mNoticeTitleTv.setText(lNoticeDTO.getTitle());
				// gmt_createtime is parsed as epoch milliseconds and shown as year, month and day.
				// A non-numeric value throws here, before the body and attachments are loaded.
				String time = DateHelper.getTextByDate(new Date(Long.parseLong(lNoticeDTO
						.getGmt_createtime())), "yyyy年MM月dd日");
				mTimeTv.setText(time);
				// With a null base URL, relative links in the HTML resolve against about:blank.
				mWebView.loadDataWithBaseURL(null, lNoticeDTO.getContent(), "text/html", "UTF-8", null);

				if (!ListUtil.isEmpty(lNoticeDTO.getFileList())) {
					mAttCountTv.setVisibility(View.VISIBLE);
					mAttCountTv.setText("" + lNoticeDTO.getFileList().size());
					// Clears earlier rows so that rendering again does not duplicate the
					// attachments.
					mAttachmentLayout.removeAllViewsInLayout();
					for (final NoticeFileDTO file : lNoticeDTO.getFileList()) {
						View view = LayoutInflater.from(NoticeDetailActivity.this).inflate(
								R.layout.attachment_item, null);
						RelativeLayout download_layout = (RelativeLayout) view
								.findViewById(R.id.download_layout);
						ImageView file_iv = (ImageView) view.findViewById(R.id.file_iv);
						ImageView download_iv = (ImageView) view.findViewById(R.id.download_iv);
						TextView name_tv = (TextView) view.findViewById(R.id.name_tv);

						TextView open_tv = (TextView) view.findViewById(R.id.open_tv);
						name_tv.setText(file.getFile_name());

						final String fileName = file.getFile_name();
						file_iv.setImageResource(FileUtils.getFileResourceIv(fileName));

						final int fileId = file.getId();
						// The path is the download directory, then the file id, then the bare file
						// name. For example, id 12 and name "docs/report.pdf" give
						// <dir>12report.pdf. The id prefix keeps two attachments with the same
						// name apart, and the same path is both checked here and passed to the
						// downloader.
						final String localPath = FileHelper.getLocalFilePath() + fileId
								+ localFileName(fileName);
						File localFile = new File(localPath);
						// The existence check runs once per render and the listener is fixed here,
						// so a row does not switch to open mode by itself.
						if (localFile.exists() && localFile.isFile()) {
							open_tv.setVisibility(View.VISIBLE);

							download_iv.setVisibility(View.GONE);
							download_iv.setImageResource(R.drawable.file_open);
							download_layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									try {
										// startActivity throws if no installed app handles the
										// intent; the catch keeps the screen running.
										startActivity(FileUtils.openFile(localPath));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} else {
							open_tv.setVisibility(View.GONE);

							download_iv.setVisibility(View.VISIBLE);
							download_iv.setImageResource(R.drawable.file_download);
							download_layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {

									final String url = file.getFile_url();
									// Each tap builds its own helper and calls downNewFile again.
									DownloadAppHelper lDownloadAppHelper = new DownloadAppHelper(
											NoticeDetailActivity.this);
									// The last argument is the file id plus 100 as a string; for
									// example, file 5 gives "105".
									int appId = fileId + 100;
									lDownloadAppHelper.downNewFile(url, fileId, fileName,
											localPath, String.valueOf(appId));
								}
							});
						}

						mAttachmentLayout.addView(view);
					}
				} else {
					// With no attachments only the count is hidden; the row container is not
					// cleared here.
					mAttCountTv.setVisibility(View.GONE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Keeps only the last path segment, e.g. "a/b/c.doc" gives "c.doc"; null stays null.
	 */
	private static String localFileName(String name) {
		return name == null ? null : new File(name).getName();
	}

	private void getNoticeDetail() {
		// UserUtils.getUser() is dereferenced twice, so a stored user must exist when this screen
		// opens.
		RequestParams params = HttpHelper.getRequestParams_NoticeDetail(
				UserUtils.getUser().userid, UserUtils.getUser().token, mNoticeId);
		HttpHelper.httpGet(params, new ResultDTOCallback() {

			@Override
			public void onSuccess(ResultDTO resultDTO) {
				// An invalid result is dropped without a message; only a valid result is parsed
				// and rendered.
				if (ResultHelper.isValid(resultDTO)) {
					NoticeDTO lNoticeDTO = ResultHelper.gsonToObj(resultDTO.result,
							NoticeDTO.class);
					initNoticeDTO(lNoticeDTO);
				}
			}

			@Override
			public void onFinished() {
				Log.d("234", "234");
			}

		});

	}

}
