/*
 * Runs the home screen: an auto-advancing banner pager, a grid of feature entries picked by the
 * logged-in user's along type, and red and blue count badges filled from server queries. onCreate
 * injects the views, builds the banners, runs init, registers a local broadcast receiver whose
 * actions open other screens, and schedules a repeating re-login. Network calls run on background
 * threads through x.task().run and hand view updates back to the main thread with x.task().post. A
 * 304 result code triggers a fresh login followed by a retry. Common.loginUser is read by nearly
 * every method, and isDestroy stops the self-rescheduling tasks once onDestroy runs.
 */
package com.velmelio.energy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.AdsAdapter;
import com.velmelio.energy.adapter.GridViewAdapter;
import com.velmelio.energy.addnew.activity.AllCarActivity;
import com.velmelio.energy.addnew.activity.CQListActivity;
import com.velmelio.energy.addnew.activity.CarInfoActivity;
import com.velmelio.energy.addnew.activity.CheX012Activity;
import com.velmelio.energy.addnew.activity.JXSInfoActivity;
import com.velmelio.energy.bean.GridViewBunder;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.bean.SearchPara;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.dialog.DataReportDialog;
import com.velmelio.energy.dialog.EmergencyDialog;
import com.velmelio.energy.dialog.InfoInquireDialog;
import com.velmelio.energy.dialog.InfoListDialog;
import com.velmelio.energy.dialog.RiskMessageKistDialog;
import com.velmelio.energy.dialog.StatisticalDialog;
import com.velmelio.energy.manager.MainManager3;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.LoginUtil;
import com.velmelio.energy.utils.MyLogger;
import com.velmelio.energy.widget.CircleView;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("NewApi")
@ContentView(R.layout.activity_home)
public class HomeActivity extends MainActivity {
	@ViewInject(R.id.circle_blue)
	private CircleView circleBlue;
	@ViewInject(R.id.circle_red)
	private CircleView circleRed;
	@ViewInject(R.id.gv_warning)
	private GridView gridView;
	@ViewInject(R.id.ads_check_layout)
	private LinearLayout layout;
	@ViewInject(R.id.viewpage_ads)
	private ViewPager ads;
	@ViewInject(R.id.warn_mid)
	private LinearLayout warnMid;
	@ViewInject(R.id.reported_result)
	private TextView reportedResult;
	@ViewInject(R.id.reported_new)
	private TextView reportedNew;

	/**
	 * Grid entries built by initWarning, one for each block index listed in Common.PURVIEW_BLOCK
	 * for the user's along type.
	 */
	private List<GridViewBunder> bunders;
	private GridViewAdapter adapter;
	/**
	 * Banner pages, one ImageView per banner drawable; stateList holds the matching indicator
	 * dots, and dot i is highlighted when page i is selected.
	 */
	private List<View> viewList;
	private List<View> stateList;
	/**
	 * Index of the page last shown by the auto-advance runnable in initAds.
	 */
	private int adsPage = 0;

	/**
	 * Set at the start of onDestroy; the repeating banner and warning runnables test it before
	 * rescheduling, so they stop after destruction.
	 */
	private boolean isDestroy = false;

	private static final int RESET_AUTH_CODE_WHAT = 1000;
	/**
	 * Each RESET_AUTH_CODE_WHAT message starts a background re-login and queues the next message
	 * 30 s later. After the first 3 s delay set in onCreate, it repeats until onDestroy removes
	 * pending messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESET_AUTH_CODE_WHAT:
				resetAuthCode();

				// resetAuthCode only queues background work, so the next message is scheduled at
				// once and does not wait for the login to finish.
				handler.sendEmptyMessageDelayed(RESET_AUTH_CODE_WHAT, 30 * 1000);
				break;
			default:
				break;
			}
		}
	};

	private TuiSongMessageBroadcastReceiver tuiSongMessageBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view or the inherited title views are used below.
		x.view().inject(this);

		// The exit button gets its label and click handler but stays invisible, so it cannot be
		// tapped.
		titleLeft.setText(getResources().getString(R.string.exit_str));
		titleLeft.setVisibility(View.INVISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
			}
		});
		setRightDraw(R.drawable.user_login);
		// initAds needs the injected pager and dot layout. init must follow so checkUser and
		// initWarning see the bound badge, grid and text views.
		initAds();
		init();
		registerBroadcastReceiver();

		homeReceiver();
		// The first re-login fires 3 s after creation; later ones follow every 30 s from the
		// handler.
		handler.sendEmptyMessageDelayed(RESET_AUTH_CODE_WHAT, 3 * 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		checkUser();
		initWarning();
		initIntent();
	}

	/**
	 * When the launching intent carries a non-empty "text" extra, shows it in a dialog; "title"
	 * may be null and is passed through unchanged.
	 */
	private void initIntent() {
		Intent intent = getIntent();

		if (intent != null) {
			try {
				String title = getIntent().getStringExtra("title");
				String text = getIntent().getStringExtra("text");
				LogUtil.e("HomeActivity->initIntent->title: " + title + "--text: " + text, false);
				// Both null and "" are filtered out, so an intent without the extra shows nothing.
				if (text != null && !TextUtils.equals("", text)) {
					notiDialogShow(title, text);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void registerBroadcastReceiver() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			try {
				String title = intent.getStringExtra("title");
				String text = intent.getStringExtra("text");
				LogUtil.e("HomeActivity->initIntent->title: " + title + "--text: " + text, false);
				if (text != null && !TextUtils.equals("", text)) {
					notiDialogShow(title, text);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		MyLogger.jLog().e("执行了onNewIntent()方法");

	}

	/**
	 * The negative button opens InfoListDialog(21) tagged "push" and then closes this alert; the
	 * positive button only closes it.
	 */
	private void notiDialogShow(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = builder.setTitle(title).setMessage(text).setNegativeButton("历史推送", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InfoListDialog ild = new InfoListDialog(21);
				ild.show(getFragmentManager(), "push");
				dialog.dismiss();
			}
		}).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();

		// A tap outside does not close the alert, so it stays until one of the buttons is pressed.
		// Any open MyProgress dialog is dismissed before the alert is shown.
		dialog.setCanceledOnTouchOutside(false);
		MyProgress.dissmissProgressDialog();
		dialog.show();
	}

	/**
	 * 获取企马上报中的预警信息
	 */
	private void initReportWarn() {
		// Only company-type users are queried. The request uses entry 20 of Common.PAGE_ADDRESSES
		// and a default SearchPara map, and it runs on a background thread.
		x.task().run(new Runnable() {
			@Override
			public void run() {
				if (Common.loginUser != null) {
					if (Common.loginUser.getAlongType() == Common.PURVIEW_COMPANY) {
						try {
							circleRed.setBackgroundColor(Color.RED);
							ManaResponse response = MainManager3.getData(Common.PAGE_ADDRESSES[20],
									new SearchPara().toMap());
							warningChange(response);
						} catch (JSONException e) {
							e.printStackTrace();
							warningChange(new ManaResponse(false, "返回数据格式不正确", null));
						} catch (Exception e) {
							e.printStackTrace();
							warningChange(new ManaResponse(false, "网络断开或地址错误", null));
						}
					}
				}
			}
		});
	}

	// 双触发未通过
	@Event(R.id.await_count_layout)
	private void awaitClick(View v) {
		// Needs a non-null Common.loginUser. Along types 0, 2, 3, 4 and 5 open
		// RiskMessageKistDialog(100); any other type, such as 1 or anything above 5, opens
		// InfoListDialog(4).
		if (Common.loginUser.getAlongType() == 0 || Common.loginUser.getAlongType() == 2 || Common.loginUser.getAlongType() == 3
				|| Common.loginUser.getAlongType() == 4 || Common.loginUser.getAlongType() == 5) {
			RiskMessageKistDialog ild = new RiskMessageKistDialog(100);
			ild.show(getFragmentManager(), "three_risk");
		} else {
			InfoListDialog ild = new InfoListDialog(4);
			ild.show(getFragmentManager(), "await");
		}

	}

	// 应急肩负框
	@Event(R.id.emergency_layout)
	private void emergencyClick(View v) {
		// Uses the same type split as awaitClick: types 0 and 2–5 open RiskMessageKistDialog(101),
		// and other types open EmergencyDialog.
		if (Common.loginUser.getAlongType() == 0 || Common.loginUser.getAlongType() == 2 || Common.loginUser.getAlongType() == 3
				|| Common.loginUser.getAlongType() == 4 || Common.loginUser.getAlongType() == 5) {
			RiskMessageKistDialog ild = new RiskMessageKistDialog(101);
			ild.show(getFragmentManager(), "accident");
		} else {
			EmergencyDialog ed = new EmergencyDialog();
			ed.show(getFragmentManager(), "emergency");
		}
	}

	/**
	 * 在主线程更新预警提示
	 * 
	 * @param response
	 */
	private void warningChange(final ManaResponse response) {
		// Called from the background thread in initReportWarn, so the success branch posts its
		// view work to the main thread, and the 304 branch logs in synchronously off the main
		// thread.
		if (response.successed) {
			x.task().post(new Runnable() {
				@Override
				public void run() {
					int count = 0;
					// Each row whose status column, matched by colDesc, holds "0" sets count from
					// the same row's count column. Because a later match overwrites an earlier
					// one, with rows [status "1", count 4] and [status "0", count 7] the count is
					// 7.
					for (List<ParaJsonCol> row : response.rowDatas) {
						for (ParaJsonCol col : row) {
							String s = col.colData + "" + col.colDesc + col.colFormat + col.colName;
							Log.e("beijing", s);
							if (col.colDesc.equals("处置状态")) {
								if (col.colData.equals("0")) {
									for (ParaJsonCol countCol : row) {
										if (countCol.colDesc.equals("总数")) {
											count = Integer.parseInt(countCol.colData);
											break;
										}
									}
								}
							}
						}
					}
					if (count > 0) {
						circleRed.setBackgroundColor(Color.RED);
						circleRed.setNotifiText(count);
						// The scale animation plays only when the badge goes from hidden to shown,
						// so the 15 s refreshes do not replay it while the count stays positive.
						if (circleRed.getVisibility() == View.GONE) {
							circleRed.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.scale_sero_one);
							circleRed.startAnimation(animation);
						}
					} else {
						circleRed.setVisibility(View.GONE);
					}
				}
			});
		} else {
			// On 304, logs in again with the stored account and password, then re-runs
			// initReportWarn only if the login succeeded. On 302, hides the badge. Any other
			// failure shows the response prompt.
			if (response.resCode != null && response.resCode == 304) {
				LoginUtil.LoginStatus loginStatus = LoginUtil.login(HomeActivity.this, Common.loginUser.getAccount(), Common.loginUser.getPassWord());
				if (loginStatus.successed) {
					initReportWarn();
				}
			} else if (response.resCode != null && response.resCode == 302) {
				x.task().post(new Runnable() {
					@Override
					public void run() {
						circleRed.setVisibility(View.GONE);
					}
				});
			} else {
				x.task().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show(getApplicationContext(), response.prompt);
					}
				});
			}
		}
	}

	/**
	 * 检测是否登陆
	 */
	private void checkUser() {
		// With no user, the right title shows the login text. With a user, it shows the settings
		// icon and no text, and the middle panel is filled by user type. This runs before
		// initWarning reloads Common.loginUser, so it sees the value held before init was called.
		if (Common.loginUser == null) {
			titleRight.setText(getResources().getString(R.string.user_login));
		} else {

			setRightDraw(R.drawable.icon_sz);
			titleRight.setText("");
			if (Common.loginUser != null) {
				if (Common.loginUser.getAlongType() == Common.PURVIEW_COMPANY) {
					// Company users get the report labels and icon, and their blue badge is
					// hidden. Quality users and every other type fetch risk totals with getNotPass
					// and get the risk and accident labels instead.
					warnMid.setVisibility(View.VISIBLE);

					reportedNew.setText(getString(R.string.reported_new));
					Drawable drawable = getResources().getDrawable(R.drawable.reported_new);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					reportedNew.setCompoundDrawables(null, drawable, null, null);
					reportedResult.setText(getString(R.string.reported_ris));

					circleBlue.setVisibility(View.GONE);
				} else if (Common.loginUser != null && Common.loginUser.getAlongType() == Common.PURVIEW_QUALITY) {
					getNotPass();
					warnMid.setVisibility(View.VISIBLE);

					reportedNew.setText(getString(R.string.three_level_risk));
					Drawable drawable = getResources().getDrawable(R.drawable.three_risk);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					reportedNew.setCompoundDrawables(null, drawable, null, null);
					reportedResult.setText(getString(R.string.accident));

				} else {
					if (Common.loginUser != null) {
						getNotPass();
						warnMid.setVisibility(View.VISIBLE);

						reportedNew.setText(getString(R.string.three_level_risk));
						Drawable drawable = getResources().getDrawable(R.drawable.three_risk);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						reportedNew.setCompoundDrawables(null, drawable, null, null);
						reportedResult.setText(getString(R.string.accident));
					}
				}

				// The runnable reposts itself 15 s ahead before calling initReportWarn. The chain
				// ends once isDestroy is set or the user is no longer company-type. Each call to
				// checkUser starts its own chain.
				x.task().run(new Runnable() {

					@Override
					public void run() {
						if (!isDestroy) {
							if (Common.loginUser != null) {
								if (Common.loginUser.getAlongType() == Common.PURVIEW_COMPANY) {
									x.task().postDelayed(this, 15000);
									initReportWarn();
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 初始化预警信息
	 */
	private void initWarning() {
		// Reloads the stored login user into the shared Common.loginUser that every other method
		// reads.
		Common.loginUser = new UserManager().getLoginUser();
		if (Common.loginUser != null) {
			bunders = new ArrayList<GridViewBunder>();
			adapter = new GridViewAdapter(getApplicationContext(), bunders);
			gridView.setAdapter(adapter);
			// The four arrays, tags and labels share one index, the block index. For example, if a
			// type's PURVIEW_BLOCK row is {0, 2}, the grid shows only the first and third entries,
			// with their icons, labels and dialogs.
			int[] iconIds = { R.drawable.warning_sjbb, R.drawable.warning_info, R.drawable.warning_car, R.drawable.warning_news };
			// These dialog instances are created once per initWarning call and reused on every
			// grid tap.
			DialogFragment[] dialogs = { new DataReportDialog(), new InfoInquireDialog(), new StatisticalDialog(8), new InfoListDialog(7) };
			String[] tags = getResources().getStringArray(R.array.tab_item_label_tags);
			String[] lables = getResources().getStringArray(R.array.tab_item_label);
			// Along types above 5 have no PURVIEW_BLOCK row to read, so their grid stays empty.
			if (Common.loginUser.getAlongType() <= 5) {
				int[] is = Common.PURVIEW_BLOCK[Common.loginUser.getAlongType()];
				for (int i : is) {
					GridViewBunder wb = new GridViewBunder(tags[i], iconIds[i], lables[i], dialogs[i]);
					bunders.add(wb);
				}
				adapter.update(bunders);
			}
		}
	}

	/**
	 * 登陆点击事件
	 * 
	 * @param v
	 */
	@Event(R.id.title_right)
	private void loginClick(View v) {
		// Both screens use request code 1000, which onActivityResult handles: RESULT_OK re-runs
		// init, and result 1002 closes this activity.
		if (Common.loginUser == null) {
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.putExtra("switch", true);
			startActivityForResult(intent, 1000);
		} else {
			Intent intent = new Intent(getApplicationContext(), AboutAppActivity.class);
			startActivityForResult(intent, 1000);
		}
	}

	/**
	 * 预警信息点击事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Event(value = R.id.gv_warning, type = AdapterView.OnItemClickListener.class)
	private void warningItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position 2 opens PieChartActivity with type 8 instead of a dialog. The position
		// counts entries in the user's block list, so which entry sits at position 2 depends on
		// the along type.
		if (position == 2) {
			Intent intent = new Intent(this, PieChartActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
		} else {
			adapter.getItem(position).showDialog(getFragmentManager());
		}
	}

	// 初始化广告信息
	private void initAds() {

		// Decodes banner1 only to get its aspect ratio. The pager's height comes from
		// getScaleHeight with the bitmap's height and width and the screen width, and its width is
		// the full screen width.
		int[] adsIds = { R.drawable.banner1, R.drawable.banner2 };
		viewList = new ArrayList<View>();
		stateList = new ArrayList<View>();
		Bitmap btm = BitmapFactory.decodeResource(getResources(), R.drawable.banner1);
		int pw = btm.getWidth();
		int ph = btm.getHeight();
		int xsw = DensityUtil.getScreenWidth();
		int xsh = demon.classlibrary.util.DensityUtil.getScaleHeight(ph, pw, xsw);
		RelativeLayout.LayoutParams adslp = new RelativeLayout.LayoutParams(xsw, xsh);
		ads.setLayoutParams(adslp);
		for (int i = 0; i < adsIds.length; i++) {
			ImageView img = new ImageView(getApplicationContext());
			img.setBackgroundResource(adsIds[i]);
			viewList.add(img);
		}
		AdsAdapter adapter = new AdsAdapter(HomeActivity.this, viewList);
		ads.setAdapter(adapter);

		// Dots are 10×10 px with 5 px margins. The first is drawn checked to match the starting
		// adsPage of 0.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
		lp.setMargins(5, 5, 5, 5);
		for (int i = 0; i < adsIds.length; i++) {
			ImageView img = new ImageView(getApplicationContext());
			img.setLayoutParams(lp);
			img.setPadding(10, 0, 10, 0);
			stateList.add(img);
			layout.addView(img);
			if (i == 0) {
				img.setBackgroundResource(R.drawable.page_checked);
			} else {
				img.setBackgroundResource(R.drawable.page_unchecked);
			}
		}

		// The listener keeps the dots in sync with the shown page, for both manual swipes and
		// automatic advances.
		ads.setOnPageChangeListener(new MyOnPageChangeListener());
		ads.setCurrentItem(adsPage);

		// Auto-advances every 5 s and wraps to 0 at viewList.size(); with 2 banners the pages go
		// 0, 1, 0, 1. adsPage does not follow manual swipes, so the next automatic step starts from the
		// last automatic page.
		x.task().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isDestroy) {
					adsPage++;
					if (adsPage == viewList.size()) {
						adsPage = 0;
					}
					x.task().postDelayed(this, 5000);
					ads.setCurrentItem(adsPage);
				}
			}
		}, 5000);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1000 from loginClick are handled; every other request or
		// result code is ignored.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			init();
		} else if (requestCode == 1000 && resultCode == 1002) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// isDestroy is set first so runnables already queued on x.task() stop rescheduling. The
		// pending re-login message is then removed, and the receiver registered in homeReceiver is
		// unregistered.
		isDestroy = true;
		handler.removeMessages(RESET_AUTH_CODE_WHAT);
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Posts the user's AuthCode and ResType=json over HTTPS on a background thread. The response
	 * is handed to setDataNotPass even when empty, and any exception is only printed.
	 */
	private void getNotPass() {

		x.task().run(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> paraMap = new HashMap<String, String>();
					paraMap.put("AuthCode", Common.loginUser.getAuthCode());
					paraMap.put("ResType", "json");

					String response = HttpUtil.httpsDoPost("https://203.0.113.79/TJMobileAPI/Reports/GetRiskToSuddenTotal.ashx", "UTF-8", paraMap);
					if (!TextUtils.isEmpty(response)) {
						LogUtil.e(response, false);
					}
					setDataNotPass(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Parses the response on the main thread. Status code "200" updates the badges and "304"
	 * starts a background login followed by a fresh getNotPass. Any other code is ignored.
	 */
	private void setDataNotPass(final String response) {

		x.task().post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optJSONObject("status").optString("code");
					if ("200".equals(code)) {
						jsonObjectAction(jsonObject);
					} else if ("304".equals(code)) {
						x.task().run(new Runnable() {
							@Override
							public void run() {
								if (Common.loginUser != null) {
									LoginUtil.LoginStatus loginStatus = LoginUtil.login(HomeActivity.this, Common.loginUser.getAccount(), Common.loginUser.getPassWord());
									if (loginStatus.successed) {
										getNotPass();
									}
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only responses with one or two rows update badges; an empty row array or three or more rows
	 * leave them unchanged.
	 */
	private void jsonObjectAction(JSONObject jsonObject) {
		try {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			JSONArray rowArray = dataObject.optJSONArray("row");
			if (rowArray != null && rowArray.length() > 0) {
				if (rowArray.length() == 1) {
					setColorTip(rowArray, 0);
				} else if (rowArray.length() == 2) {
					setColorTip(rowArray, 0);
					setColorTip(rowArray, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in again with the stored credentials on a background thread. The returned status is not
	 * checked, and nothing runs when no user is stored.
	 */
	private void resetAuthCode() {
		x.task().run(new Runnable() {
			@Override
			public void run() {
				if (Common.loginUser != null) {
					LoginUtil.login(HomeActivity.this, Common.loginUser.getAccount(), Common.loginUser.getPassWord());
				}
			}
		});
	}

	/**
	 * Grade 0 fills the blue badge and grade 3 fills the red one, while other grades are ignored.
	 * optInt returns 0 for a missing key, so a row without RISKGRADE counts as grade 0. A total of
	 * 0 leaves the badge as it was, for example RISKGRADE 3 with RISKTOTAL 0.
	 */
	private void setColorTip(final JSONArray rowArray, int index) {
		try {
			JSONObject object = (JSONObject) rowArray.get(index);
			int riskTotal = object.optInt("RISKTOTAL");
			int riskGrade = object.optInt("RISKGRADE");
			if (riskGrade == 0) {
				if (riskTotal > 0) {
					circleBlue.setNotifiText(riskTotal);
					circleBlue.setBackgroundColor(Color.RED);
					circleBlue.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.scale_sero_one);
					circleBlue.startAnimation(animation);
				}
			} else if (riskGrade == 3) {
				if (riskTotal > 0) {
					circleRed.setNotifiText(riskTotal);
					circleRed.setBackgroundColor(Color.RED);
					circleRed.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.scale_sero_one);
					circleRed.startAnimation(animation);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param activityClass
	 *            要跳转到的界面
	 * @param isFinish
	 *            是否关闭当前界面
	 */
	@SuppressLint("NewApi")
	private void gotoActivity(Class<?> activityClass, boolean isFinish) {
		// Starts the target with the push-left animation. When isFinish is true, this activity
		// also finishes with the push-right-out animation.
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
		}
	}

	/**
	 * Created once by homeReceiver(); onDestroy unregisters this same instance.
	 */
	public HomeBroadcastReceiver homeReceiver = null;
	private IntentFilter intentFil;
	public static String ToAllCar_Action = "com.android.intest.toactivity.allcar";
	public static String ToCXXXCar_Action = "com.android.intest.toactivity.cxinfo012";
	public static String ToJXSCar_Action = "com.android.intest.toactivity.jxsinfo";
	public static String ToCarCpn_Action = "com.android.intest.toactivity.carcompany";
	public static String ToCarInfo_Action = "com.android.intest.toactivity.carinfo";

	/**
	 * The receiver and filter are built only on the first call, but every call registers with
	 * LocalBroadcastManager. onCreate is the only caller.
	 */
	public void homeReceiver() {
		if (homeReceiver == null) {
			homeReceiver = new HomeBroadcastReceiver();
			intentFil = new IntentFilter();
			intentFil.addAction(ToAllCar_Action);
			intentFil.addAction(ToCXXXCar_Action);
			intentFil.addAction(ToJXSCar_Action);
			intentFil.addAction(ToCarCpn_Action);
			intentFil.addAction(ToCarInfo_Action);
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(homeReceiver, intentFil);
	}

	/**
	 * Each of the five actions opens its own activity, and HomeActivity is never finished; an
	 * action that is not listed does nothing.
	 */
	class HomeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ToAllCar_Action.equals(action)) {
				gotoActivity(AllCarActivity.class, false);
			} else if (ToCXXXCar_Action.equals(action)) {
				gotoActivity(CheX012Activity.class, false);
			} else if (ToJXSCar_Action.equals(action)) {
				gotoActivity(JXSInfoActivity.class, false);
			} else if (ToCarCpn_Action.equals(action)) {
				gotoActivity(CQListActivity.class, false);
			} else if (ToCarInfo_Action.equals(action)) {
				gotoActivity(CarInfoActivity.class, false);
			}
		}
	}

	/**
	 * 广告点选器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// 当新的页面被选中时调用
		public void onPageSelected(int position) {
			// Exactly one dot is checked, the one at the selected position.
			for (int i = 0; i < stateList.size(); i++) {
				View v = stateList.get(i);
				if (position == i) {
					v.setBackgroundResource(R.drawable.page_checked);
				} else {
					v.setBackgroundResource(R.drawable.page_unchecked);
				}
			}

		}

		public void onPageScrollStateChanged(int state) {
		}

		// 当前的页面被滑动时调用
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	}

	/**
	 * 推送广播数据接收者
	 */
	private class TuiSongMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			MyLogger.jLog().e("接受广播");
			if (Common.TUISONGMESSAGE.equals(action)) {
				try {
					String title = intent.getStringExtra("title");
					String text = intent.getStringExtra("text");
					LogUtil.e("HomeActivity->initIntent->title: " + title + "--text: " + text, false);
					if (text != null && !TextUtils.equals("", text)) {
						notiDialogShow(title, text);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
