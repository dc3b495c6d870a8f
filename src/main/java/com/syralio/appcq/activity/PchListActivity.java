/*
 * Lets the user pick a hospital in three steps (province, city, hospital), using this one activity
 * class for every level. Each level loads its list over HTTP, filtered by the code of the item
 * picked one level up. Tapping a province or a city starts the next level for result. Tapping a
 * hospital returns its name and code and finishes; each parent level then copies those extras into
 * its own result and finishes as well, so the chain closes and the first caller receives the
 * hospital.
 */
package com.syralio.appcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.PchDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 * 地点列表
 */
public class PchListActivity extends BaseActivity {

	public static final int TYPE_PROVINCE = 1;

	public static final int TYPE_CITY = 2;

	public static final int TYPE_HOSPITAL = 3;

	/**
	 * Overwritten in onCreate from the "type" extra. A missing extra gives -1, which matches no
	 * level: no title, no request parameters and no reaction to taps.
	 */
	public int mType = TYPE_PROVINCE;

	/**
	 * The outer caller passes this code when it starts the first level. This class handles only
	 * the city and hospital codes in onActivityResult.
	 */
	public static final int REQUESTCODE_SELECTEDPROVINCE = 7;

	public static final int REQUESTCODE_SELECTEDCITY = 8;

	public static final int REQUESTCODE_SELECTEDHOSPITAL = 9;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	@ViewInject(R.id.recycler_view)
	private CustomRecyclerView mRecyclerView;

	/**
	 * Code of the province or city chosen one level up; the province level is started with an
	 * empty string.
	 */
	public String mCode;

	/**
	 * Takes an Activity rather than a Context because the result has to come back through
	 * startActivityForResult.
	 */
	public static void show(Activity context, int type, String code, int requestCode) {
		Intent lIntent = new Intent(context, PchListActivity.class);
		lIntent.putExtra("type", type);
		lIntent.putExtra("code", code);
		context.startActivityForResult(lIntent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.provincelistactivity);
		super.onCreate(savedInstanceState);
		mType = getIntent().getIntExtra("type", -1);
		mCode = getIntent().getStringExtra("code");
		if (mType == TYPE_PROVINCE) {
			title_tv.setText(getString(R.string.personfill_chooseprovince));
		} else if (mType == TYPE_CITY) {
			title_tv.setText(getString(R.string.personfill_choosecity));
		} else if (mType == TYPE_HOSPITAL) {
			title_tv.setText(getString(R.string.personfill_choosehospital));
		}
		initRecyclerView();
	}

	private void initRecyclerView() {
		// 1: vertical list
		mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,
				getResources().getColor(R.color.transparent));
		mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CustomRecyclerAdapter adapter, int position) {
				// Trace: the province level (started with code 7) starts the city level with code
				// 8, which starts the hospital level with code 9. The tapped row's code selects
				// the next list, and at hospital level it becomes stationId.
				PchDetail lPchDetail = (PchDetail) adapter.getItemObject(position);
				if (mType == TYPE_PROVINCE) {
					show(PchListActivity.this, TYPE_CITY, lPchDetail.code,
							REQUESTCODE_SELECTEDCITY);
				} else if (mType == TYPE_CITY) {
					show(PchListActivity.this, TYPE_HOSPITAL, lPchDetail.code,
							REQUESTCODE_SELECTEDHOSPITAL);
				} else if (mType == TYPE_HOSPITAL) {
					Intent lIntent = new Intent();
					lIntent.putExtra("hospital", lPchDetail.name);
					lIntent.putExtra("stationId", lPchDetail.code);
					setResult(RESULT_OK, lIntent);
					finish();
				}
			}
		});
		getData();
	}

	private void getData() {

		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
		} else {
			// Shown only when a request is actually sent; onFinished dismisses it.
			showLoadingDialog();
			RequestParams params = null;
			if (mType == TYPE_PROVINCE) {
				params = HttpHelper.getRequestParams_ProvinceList();
			} else if (mType == TYPE_CITY) {
				params = HttpHelper.getRequestParams_CityList(mCode);
			} else if (mType == TYPE_HOSPITAL) {
				params = HttpHelper.getRequestParams_HospitalList(mCode);
			}
			HttpHelper.httpGet(params, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						List<PchDetail> detailList = ResultHelper.gsonToList(resultDTO.result,
								PchDetail.class);
						// Old rows are cleared first, so the list holds only the latest response.
						mRecyclerView.clearItemViews();
						mRecyclerView.addItemViews(R.layout.ksdetail_item_view, detailList);
						mRecyclerView.notifyDataSetChanged();
					}
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled child leaves this level open so the user can pick again.
		if (resultCode == RESULT_OK) {

			// Codes 8 and 9 are handled the same way: the hospital extras are copied unchanged
			// into this level's result before it finishes.
			if (requestCode == REQUESTCODE_SELECTEDCITY) {
				String result = data.getStringExtra("hospital");
				String stationId = data.getStringExtra("stationId");
				Intent lIntent = new Intent();
				lIntent.putExtra("hospital", result);
				lIntent.putExtra("stationId", stationId);
				setResult(RESULT_OK, lIntent);
				finish();
			} else if (requestCode == REQUESTCODE_SELECTEDHOSPITAL) {
				String result = data.getStringExtra("hospital");
				String stationId = data.getStringExtra("stationId");
				Intent lIntent = new Intent();
				lIntent.putExtra("hospital", result);
				lIntent.putExtra("stationId", stationId);
				setResult(RESULT_OK, lIntent);
				finish();
			}

		}
	}
}
