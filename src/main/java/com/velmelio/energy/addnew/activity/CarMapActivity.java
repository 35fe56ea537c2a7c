/*
 * Shows one vehicle on an AMap map. It fetches the vehicle's latest data over HTTPS, converts its
 * coordinates, places a car marker and lists the returned fields in a bottom dialog. From there it
 * can plan a walking route, or for far cars a driving route, from the user to the car. It also
 * fetches a history track for a chosen window of at most one day, draws it with start and end
 * markers, and replays it with a moving marker at a selectable duration. Network work runs on
 * plain threads that report back through numbered handler messages, so view updates happen only in
 * handleMessage; carLatL, cansModels and lsgjModels carry data between these steps.
 */
package com.velmelio.energy.addnew.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.GridParamAdapter;
import com.velmelio.energy.addnew.model.CanSModel;
import com.velmelio.energy.addnew.model.LatLModel;
import com.velmelio.energy.addnew.model.LsgjModel;
import com.velmelio.energy.addnew.model.ParamDtModel;
import com.velmelio.energy.addnew.util.CoordinateUtil;
import com.velmelio.energy.addnew.util.DateTimePickDialogUtil;
import com.velmelio.energy.addnew.util.FastJsonUtils;
import com.velmelio.energy.addnew.util.ToastUtil;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.JsonUtil;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the navigation listener so that route results reach onCalculateRouteSuccess; the
 * LocationSource and AMapLocationListener methods are left empty.
 */
public class CarMapActivity extends BasicActivity implements AMapNaviListener, View.OnClickListener,LocationSource, AMapLocationListener{
	private TextView dituTv,titlleL;
	private LinearLayout botGJLin,startGJLin,exitGJLin,speedGJLin;
	private LinearLayout dwdcLin,xcdhLin,lsgjLin,dtTypeLin, sxwzLin,cansLin;
	private RelativeLayout selfLin;
	private AMap aMap;
	private MapView mapView;
	private AMapNavi aMapNavi;
	private RouteOverLay mRouteOverLay;
	private GridView gridView;
	private GridParamAdapter gridAdapter;
	DateTimePickDialogUtil dateU;
	/**
	 * The car marker from showCarIcon, removed and re-added on every refresh.
	 */
	private Marker arrMarker,marker;
	/**
	 * History-track overlays from drawLines; clearMarker removes them together with lsgjLine.
	 */
	Marker begMarker,endMarker,ycMarker;
	/**
	 * Car position after conversion by fromGpsToAmap, set only in the 1004 branch; it stays null
	 * until the first successful fetch reports positive coordinates.
	 */
	private LatLng carLatL=null;
	/**
	 * Toggled by the route button and reset to false when route planning fails in
	 * calculateFootRoute.
	 */
	private boolean isShowDaohang=false;
	private AMapLocationClient mlocationClient = null;
	private AMapLocationClientOption mLocationOption = null;
	/**
	 * Request parameters shared by both request threads. Entries are put but never removed, so
	 * keys added by lsgjhttp stay in the map for later getCarP requests.
	 */
	private Map<String,String> paraMap = new HashMap<String,String>();
	private List<LatLModel> latLmodels=null;
	/**
	 * Replay duration handed to SmoothMoveMarker.setTotalDuration; setSuDu snaps it to a multiple
	 * of 60 between 60 and 300.
	 */
	private int boFangTime=150;
	List<ParamDtModel> paramDtModels=new ArrayList<ParamDtModel>();
	List<CanSModel> cansModels=new ArrayList<CanSModel>();
	List<LsgjModel> lsgjModels=new ArrayList<LsgjModel>();
	/**
	 * Error text from the server's status desc, shown by message 1001.
	 */
	String desStr="请求失败！";
	private Dialog cansDia=null;
	private Dialog lsgjDia=null;
	private Bitmap begBitmap=null;
	private Bitmap endBitmap=null;
	private Polyline lsgjLine = null;
	private SmoothMoveMarker smoothMarker;
	/**
	 * Static so the time fields and chosen times can be reached without an instance; onDestroy
	 * clears the view references.
	 */
	public static TextView startTv,endTv;
	public static String firTime="";
	public static String secTime="";
	private Bitmap selfIcon;
	/**
	 * Tells which field the time picker was opened for: true for the start time, false for the end
	 * time.
	 */
	public static boolean isStart=true;
	/**
	 * True while the normal map type is shown; the dttype button flips it.
	 */
	private boolean isNomal=true;
	/**
	 * Radius in kilometres, so getDistance first computes kilometres and then scales to metres.
	 */
	private final double EARTH_RADIUS=6378.137;
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_car);
		mapView = (MapView) findViewById(R.id.car_map);
		aMapNavi = AMapNavi.getInstance(this);
		aMapNavi.setAMapNaviListener(this);
		aMapNavi.setEmulatorNaviSpeed(150);
		// The MapView must receive onCreate before getMap is used; onResume, onPause,
		// onSaveInstanceState and onDestroy below forward the rest of its lifecycle.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap(); 
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
		aMap.getUiSettings().setZoomPosition(17);
		aMap.getUiSettings().setZoomControlsEnabled(false); 
		// One route overlay serves the whole activity; onCalculateRouteSuccess fills it and the
		// route button removes it.
		if (mRouteOverLay == null) {
			mRouteOverLay = new RouteOverLay(aMap, null,null);
	        }
		initView();
		initLocation();
		// Message 2000 (fetch the car's data) fires at 300 ms, before message 1000 (set up the
		// my-location layer) at 700 ms.
		handler.sendEmptyMessageDelayed(1000, 700);
		handler.sendEmptyMessageDelayed(2000, 300);
		// Tapping the track-end marker drawn by drawLines removes the whole history overlay and
		// stops any replay.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				if (arg0.equals(ycMarker)) {
					clearMarker();
				}
				// Returning false leaves the click unconsumed, so the map's default marker
				// handling still runs.
				return false;
			}
		});
	}
	public void initView()
	{
		titlleL=(TextView) findViewById(R.id.title_left);
		titlleL.setOnClickListener(this);
		cansLin=(LinearLayout) findViewById(R.id.canshu_lin);
		cansLin.setOnClickListener(this);
		botGJLin=(LinearLayout) findViewById(R.id.ll_guiji_bofang);
		startGJLin=(LinearLayout) findViewById(R.id.ll_start_bofang);
		speedGJLin=(LinearLayout) findViewById(R.id.ll_bofang_sudu);
		exitGJLin=(LinearLayout) findViewById(R.id.ll_bofang_tuichu);
		startGJLin.setOnClickListener(this);
		speedGJLin.setOnClickListener(this);
		exitGJLin.setOnClickListener(this);
		dwdcLin=(LinearLayout) findViewById(R.id.dwdc_lin);
		xcdhLin=(LinearLayout) findViewById(R.id.xcdh_lin);
		lsgjLin=(LinearLayout) findViewById(R.id.lsgj_lin);
		dtTypeLin=(LinearLayout) findViewById(R.id.dttype_lin);
		sxwzLin=(LinearLayout) findViewById(R.id.sxwz_lin);
		selfLin=(RelativeLayout) findViewById(R.id.self_lin);
		dwdcLin.setOnClickListener(this);
		xcdhLin.setOnClickListener(this);
		lsgjLin.setOnClickListener(this);
		dtTypeLin.setOnClickListener(this);
		sxwzLin.setOnClickListener(this);
		selfLin.setOnClickListener(this);
		dituTv=(TextView) findViewById(R.id.ditu_tv);
	}
	/**
	 * Runs the UI side of every step; worker threads only post these codes. 2000 and 1004 belong
	 * to the live position, 4000 and 1003 to the history track, and 1001 and 1002 report errors.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3000:
			showCarIcon();
			break;
		// The old track and replay are cleared before the new one is drawn, so only one track is
		// on the map at a time.
		case 4000:
			clearMarker();
			drawLines();
			botGJLin.setVisibility(View.VISIBLE);
			break;
		case 2000:
			MyProgress.showProgressDialog(this,"正在获取...");
			getCarP();
			break;
		case 1000:
			locationData();
			break;
		case 1001:
			ToastUtil.getShortToastByString(this,desStr);
			break;
		case 1002:
			ToastUtil.getShortToastByString(this, "网络连接错误！");
			break;
		case 1003:
			ToastUtil.getLongToastByString(this, "该时间段未获取到轨迹！");
			break;
		// Shows the data dialog, then picks the position out of the returned fields.
		case 1004:
			showCansDia();
			// Defaults of "0" make a missing field fail the check below and end in the "car not
			// located" toast.
			String lon="0";
			String lat="0";
			if (cansModels!=null&&cansModels.size()>0) {
				for (CanSModel model : cansModels) {
					// contains is used, so any field whose NAME includes LONGITUDE or LATITUDE
					// matches, and the last such field in the list wins.
					if (model.getNAME().contains("LONGITUDE")) {
						lon=model.getVALUE();
					}
					if (model.getNAME().contains("LATITUDE")) {
						lat=model.getVALUE();
					}
				}
				carLatL=new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				// A coordinate at or below zero on either axis counts as not located, so carLatL
				// keeps the unconverted value and no marker is drawn.
				if (carLatL.latitude<=0||carLatL.longitude<=0) {
					ToastUtil.getShortToastByString(this, "未定位到车！");
				}else {
					// Only the live position goes through CoordinateUtil.transformFromWGSToGCJ
					// before it is stored.
					carLatL=fromGpsToAmap(carLatL);
					handler.sendEmptyMessage(3000);
				}
			}else {
				ToastUtil.getShortToastByString(this, "未定位到车！");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Also hides the replay bar and stops playback, because a replay without its track has nothing
	 * to follow.
	 */
	public void clearMarker()
	{
		if (begMarker!=null) {
			begMarker.remove();
		}
		if (endMarker!=null) {
			endMarker.remove();
		}
		if (ycMarker != null) {
			ycMarker.remove();
		}
		if (lsgjLine!=null) {
			lsgjLine.remove();
		}
		botGJLin.setVisibility(View.GONE);
		guiJiBoFangStop();
	}
	public LatLng fromGpsToAmap(LatLng p)
	{
		return CoordinateUtil.transformFromWGSToGCJ(p);
	}
	/**
	 * Does nothing while carLatL is null. Otherwise it swaps the old car marker for a new one and
	 * centres the camera on the car at zoom 17.
	 */
	private void showCarIcon() {   
		if (carLatL!=null) {
			if (marker!=null) {
				marker.remove();
			}
			if (aMap!=null) {
				Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.main_car_icon);
				BitmapDescriptor bd=BitmapDescriptorFactory.fromBitmap(bitmap);
				MarkerOptions markerOption = new MarkerOptions()
	                 .icon(bd)
	                 .anchor(0.5f,1.0f)
	                 .position(carLatL)
	                 .draggable(false);
				marker=aMap.addMarker(markerOption);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLatL,17f));
			}
		}
    }
	/**
	 * Fetches the car's real-time fields on a worker thread. Callers show the progress dialog
	 * before calling, and both the success and failure paths dismiss it.
	 */
	public void getCarP()
	{
		new Thread(){
			@Override
			public void run() {
				try {
					paraMap.put("AuthCode", Common.loginUser.getAuthCode());
					paraMap.put("ResType", "json");
					paraMap.put("TerminalCode", AllCarActivity.TerminalCode);
					String response = HttpUtil.httpsDoPost("https://203.0.113.79/TJMobileAPI/Data/RealTimeData.ashx", "utf-8", paraMap);
					response=JsonUtil.unescapes(response);
					LogUtil.e("response: " + response,false);
					JSONObject json = new JSONObject(response);
					JSONObject status = JsonUtil.getStatus(json);
					// The integer code is turned into a string for the comparison, so only a code
					// of exactly 200 counts as success.
					if("200".equals(status.getInt("code")+"")){
						JSONObject data= json.getJSONObject("data");
						cansModels=FastJsonUtils.convertJsonToList(data.getString("row"),CanSModel.class);
						handler.sendEmptyMessageDelayed(1004, 100);
					}else{
						desStr=status.getString("desc");
						handler.sendEmptyMessageDelayed(1001, 300);
					}
					// On success the progress dialog is dismissed after 1004 has been queued;
					// message 1004 arrives 100 ms later.
					MyProgress.dissmissProgressDialog();
				} catch (Exception e) {
					MyProgress.dissmissProgressDialog();
					handler.sendEmptyMessageDelayed(1002, 300);
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}
	/**
	 * Unlike addAnotherActivity, this finishes the current activity after starting the new one.
	 */
	@SuppressLint("NewApi") public void gotoAnotherActivity(Class<?>cls)
	{
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}
	@Override
	public void handlerTheMsg(Message msg) {
		handleMessage(msg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
			break;
		// The data button and the refresh button run the same fetch, and message 1004 redraws both
		// the dialog and the marker.
		case R.id.canshu_lin:
			MyProgress.showProgressDialog(this,"正在获取...");
			getCarP();
			break;
		case R.id.dwdc_lin:
			//定位到车
			if (carLatL!=null) {
				moveToCar();
			}else {
				ToastUtil.getShortToastByString(this, "车辆位置丢失！");
			}
			break;
		case R.id.ll_start_bofang:
			guiJiBoFangStart(boFangTime);
			break;
		case R.id.ll_bofang_sudu:
			setSuDu();
			break;
		case R.id.ll_bofang_tuichu:
			guiJiBoFangStop();
			break;
		// The flag flips first. If planning then fails, calculateFootRoute sets it back to false
		// and restores the default background.
		case R.id.xcdh_lin:
			isShowDaohang=!isShowDaohang;
			if (isShowDaohang) {
				xcdhLin.setBackgroundResource(R.drawable.bnt_wzfw_bg);
				getDaoHang();
			}else{
				xcdhLin.setBackgroundResource(R.drawable.bnt_wzfw_bgmr);
				mRouteOverLay.removeFromMap();
			}
			break;
		case R.id.lsgj_lin:
			showlsgjDialog();
			break;
		// The label names the map type the next tap switches to, not the one on screen.
		case R.id.dttype_lin:
			isNomal=!isNomal;
			if (isNomal) {
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);
				dituTv.setText("卫星地图");
			}else {
				aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
				dituTv.setText("交通地图");
			}
			break;
		case R.id.sxwz_lin:
			MyProgress.showProgressDialog(this,"正在获取...");
			getCarP();
			break;
		case R.id.self_lin:
			//定位到自己
			getMyLoc();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a new dialog on every call and binds cansModels as it is at that moment. The result
	 * text shows instead of the grid when the list is null or empty.
	 */
	public void showCansDia()
	{
		cansDia=initAlertAialog(this, R.layout.dialog_map02, R.style.movedialogcon);
		Window dia_wind = cansDia.getWindow();
		WindowManager.LayoutParams p = dia_wind.getAttributes();
		p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dia_wind.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		dia_wind.setAttributes(p);
		cansDia.show();
		TextView titlTv=(TextView) cansDia.findViewById(R.id.index_tv);
		titlTv.setText("车辆数据");
		gridView=(GridView) cansDia.findViewById(R.id.ditu_grid);
		gridAdapter=new GridParamAdapter(this, cansModels);
		gridView.setAdapter(gridAdapter);
		ImageView closeImg=(ImageView) cansDia.findViewById(R.id.close_img);
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cansDia.dismiss();
			}
		});
		TextView resultTv=(TextView) cansDia.findViewById(R.id.result_tv);
		if (cansModels==null||cansModels.size()==0) {
			resultTv.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}else {
			resultTv.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}
	//定位自己
	public void getMyLoc()
	{
		// Reads the map's own my-location layer, which locationData enables; it stays null until
		// that layer has a fix.
		Location mylocation = aMap.getMyLocation();
		if (mylocation!=null) {
		    LatLng posi = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
		    aMap.moveCamera(CameraUpdateFactory.changeLatLng(posi));
		}else {
			ToastUtil.getShortToastByString(this, "自己位置丢失！");
		}
	}
	//获取道路
	public void getDaoHang()
	{	
		//定位到自己获取经纬度
		if (aMap.getMyLocation()==null) {
			ToastUtil.getShortToastByString(this, "自己位置丢失！");
		}else if (carLatL==null) {
			ToastUtil.getShortToastByString(this, "车辆位置丢失！");
		}else {
			NaviLatLng mNaviStart = new NaviLatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
			NaviLatLng mNaviEnd = new NaviLatLng(carLatL.latitude,carLatL.longitude);
			calculateFootRoute(mNaviStart, mNaviEnd);
		}
	}
	//定位到车辆
	public void moveToCar()
	{
		// Checks only the latitude for a positive value; showCarIcon has already centred on the
		// car when the position was fetched.
		if (carLatL!=null&&carLatL.latitude>0) {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(carLatL));
		}else {
			ToastUtil.getShortToastByString(this, "定位车辆失败！");
		}
	}
	/**
	 * Starts the activity and keeps this one on the back stack.
	 */
	@SuppressLint("NewApi") public void addAnotherActivity(Class<?>cls)
	{
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}
	/**
	 * Builds the history-window dialog. Its confirm button runs getLsgj, which dismisses the
	 * dialog only after the input passes validation.
	 */
	public void showlsgjDialog()
	{
		lsgjDia=initAlertAialog(this, R.layout.dialog_lsgj, R.style.movedialogcon);
		Window dia_wind = lsgjDia.getWindow();
		WindowManager.LayoutParams p = dia_wind.getAttributes();
		p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dia_wind.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		dia_wind.setAttributes(p);
		TextView okBtn=(TextView) lsgjDia.findViewById(R.id.sure_tv);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getLsgj();
			}
		});
		TextView noBtn=(TextView) lsgjDia.findViewById(R.id.cancel_tv);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (lsgjDia!=null) {
					lsgjDia.dismiss();
				}
			}
		});
		startTv=(TextView) lsgjDia.findViewById(R.id.start_tv);
		endTv=(TextView) lsgjDia.findViewById(R.id.end_tv);
		startTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isStart=true;
				if (dateU==null) {
					dateU=new DateTimePickDialogUtil(CarMapActivity.this);
				}
				dateU.dateTimePicKDialog();
			}
		});
		endTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isStart=false;
				if (dateU==null) {
					dateU=new DateTimePickDialogUtil(CarMapActivity.this);
				}
				dateU.dateTimePicKDialog();
			}
		});
		// Restores times picked earlier; firTime and secTime are static, so they keep their values
		// beyond this dialog.
		if (firTime.length()>0) {
			startTv.setText(firTime);
		}
		if (secTime.length()>0) {
			endTv.setText(secTime);
		}
		lsgjDia.show();
	}
	/**
	 * Returns null when setContentView throws; callers use the result without a null check.
	 */
	public Dialog initAlertAialog(Context context,int layout,int style)
	{
		Dialog dialog=new Dialog(context, style);
		try{
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		}catch (Exception e) {
			dialog=null;
		}
		return dialog;
	}
	public void getLsgj()
	{
		// A field shorter than two characters is treated as not yet chosen.
		if (startTv.getText().length()<2) {
			ToastUtil.getShortToastByString(this, "请选择开始时间");
		}else if (endTv.getText().length()<2) {
			ToastUtil.getShortToastByString(this, "请选择结束时间");
		}else {
			String endStr=endTv.getText().toString();
			String startStr=startTv.getText().toString();
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				long endTime=simpleDateFormat.parse(endStr).getTime();
				long startTime=simpleDateFormat.parse(startStr).getTime();
				// Both times are parsed as yyyy-MM-dd HH:mm; text in any other format throws and
				// lands in the catch below.
				if (startTime>endTime) {
					ToastUtil.getShortToastByString(this, "开始时间大于结束时间！");
				}else if (endTime-startTime>24*60*60*1000) {
					ToastUtil.getShortToastByString(this, "时间间隔大于一天！");
				}else {
					MyProgress.showProgressDialog(this,"正在获取...");
					lsgjhttp(startStr, endStr);
					lsgjDia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the history track for the window on a worker thread and stores it in lsgjModels for
	 * drawLines and guiJiBoFangStart.
	 */
	public void lsgjhttp(final String sTime,final String etime)
	{
		new Thread(){
			@Override
			public void run() {
				try {
					paraMap.put("AuthCode", Common.loginUser.getAuthCode());
					paraMap.put("ResType", "json");
					paraMap.put("TerminalCode", AllCarActivity.TerminalCode);
					paraMap.put("VIN", AllCarActivity.VIN);
					paraMap.put("StartTime", sTime);
					paraMap.put("EndTime",etime);
					String response = HttpUtil.httpsDoPost("https://203.0.113.79/TJMobileAPI/Data/HistoryData.ashx", "utf-8", paraMap);
					response=JsonUtil.unescapes(response);
					LogUtil.e("response: " + response,false);
					JSONObject json = new JSONObject(response);
					JSONObject status = JsonUtil.getStatus(json);
					if("200".equals(status.getInt("code")+"")){
						JSONObject data= json.getJSONObject("data");
						lsgjModels=FastJsonUtils.convertJsonToList(data.getString("row"),LsgjModel.class);
						handler.sendEmptyMessageDelayed(4000, 100);
					}else{
						// Any status other than 200 shows the fixed "no track" toast, not the
						// server's desc.
						handler.sendEmptyMessageDelayed(1003, 300);
					}
					MyProgress.dissmissProgressDialog();
				} catch (Exception e) {
					MyProgress.dissmissProgressDialog();
					handler.sendEmptyMessageDelayed(1002, 300);
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}
	//经纬度-画线
	public void drawLines()
	{
		List<LatLng> latLngs = new ArrayList<LatLng>();
		if (latLngs!=null&&latLngs.size()>0) {
			latLngs.clear();
		}
		if (lsgjModels!=null) {
			for (LsgjModel model : lsgjModels) {
				String latStr=model.getLATITUDE();
				String lonStr=model.getLONGITUDE();
				// Points with a non-positive latitude or longitude are dropped here;
				// guiJiBoFangStart does not drop them.
				if (Double.parseDouble(latStr)>0&&Double.parseDouble(lonStr)>0) {
					latLngs.add(new LatLng(Double.parseDouble(latStr), Double.parseDouble(lonStr)));
				}
			}
		}
		if (aMap != null) {
			 // The line is added and kept in lsgjLine before the empty check, so clearMarker can
			 // remove it even when there are no points.
			 lsgjLine = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(15).color(Color.argb(127, 255, 0, 0)));
			 if (latLngs==null||latLngs.size()==0) {
				ToastUtil.getShortToastByString(this, "数据无效！");
				return;
			}
			//起点
			if (begBitmap==null) {
				// Start and end bitmaps are decoded once and reused for later tracks.
				begBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.begin_login);
			}
			 BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(begBitmap);
			 MarkerOptions begOption = new MarkerOptions()
	              .icon(bd)
	              .anchor(0.5f,0.9f)
	              .position(latLngs.get(0))
	              .draggable(false);
			 begMarker=aMap.addMarker(begOption);
			 //终点
			if (endBitmap==null) {
				endBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.end_location);
			}
			BitmapDescriptor locationEndLocatonBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(endBitmap);
			MarkerOptions endOption = new MarkerOptions()
	              .icon(locationEndLocatonBitmapDescriptor)
	              .anchor(0.5f,0.9f)
	              .position(latLngs.get(latLngs.size()-1))
	              .draggable(false);
			endMarker=aMap.addMarker(endOption);
			//汽车
			// 往地图上添加marker 设置使用自定义view
			LatLng latYc= latLngs.get(latLngs.size()-1);
			ycMarker=aMap.addMarker(new MarkerOptions().position(latYc)
									.icon(BitmapDescriptorFactory.fromView(getYcView())));
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(latLngs.size()-1), 17));
	}
	/**
	 * Inflates the layout used as the end marker's icon; fromView renders it into a bitmap.
	 */
	protected View getYcView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ycmarker, null);
		return view;
	}
	/**
	 * Replays the last fetched track by moving a marker along all its points over bofangTime
	 * seconds.
	 */
	private void guiJiBoFangStart(int bofangTime) {  //轨迹回放（开始）
		List<LatLng> points = new ArrayList<LatLng>();
		if (points!=null&&points.size()>0) {
			points.clear();
		}
		// Every record becomes a point, including ones with zero coordinates, and each value is
		// parsed with Double.parseDouble.
		for (LsgjModel model : lsgjModels) {
			points.add(new LatLng(Double.parseDouble(model.getLATITUDE()), Double.parseDouble(model.getLONGITUDE())));
		}
		// Needs at least three points; shorter tracks show the "invalid track" toast.
		if (points!=null&&points.size()>=3) {
			// The camera fits the box from the first point to the second-to-last point, and only
			// when both latitude and longitude differ between them.
			if (points.get(0).latitude!=points.get(points.size()-2).latitude && points.get(0).longitude!=points.get(points.size()-2).longitude) {
				LatLng a = points.get(0), b = points.get(points.size()-2);
				LatLngBounds bounds = new LatLngBounds(new LatLng(Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude)),
						new LatLng(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude)));//轨迹显示在地图适当范围
				aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
			}
			// The old moving marker is stopped and destroyed first, so a second start restarts the
			// replay instead of adding another marker.
			if (smoothMarker != null) {
	            smoothMarker.stopMove();
	            smoothMarker.destroy();
	        }
			smoothMarker = new SmoothMoveMarker(aMap);
			smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_bofang));
			LatLng drivePoint = points.get(0);
			// The search starts from the first point, so the returned index is where replay
			// begins; that point is reset to the exact start and the list is cut there.
			Pair<Integer,LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);  //从轨迹起点开始回放
			points.set(pair.first, drivePoint);
			List<LatLng> subList = points.subList(pair.first, points.size());
			smoothMarker.setPoints(subList);
			smoothMarker.setTotalDuration(bofangTime);
			smoothMarker.startSmoothMove();
		}else {
			ToastUtil.getShortToastByString(this, "轨迹无效！");
		}
	}
	
	private void guiJiBoFangStop() {  //轨迹回放（结束）
		if (smoothMarker != null) {
			smoothMarker.stopMove();
			smoothMarker.destroy();
		}
	}
	/**
	 * Opens the speed dialog. Its confirm button restarts the replay with the chosen duration.
	 */
	private void setSuDu() {  //速度设置
		final Dialog suDuControlDialog = initWidthBigAlertAialog(this, R.layout.dialog_set_sudu_bg);
		final SeekBar sb_sudu = (SeekBar) suDuControlDialog.findViewById(R.id.sb_sudu);
		final TextView tv_sudu_num = (TextView) suDuControlDialog.findViewById(R.id.tv_sudu_num);
		TextView tv_huifang = (TextView) suDuControlDialog.findViewById(R.id.tv_huifang);
		TextView tv_huifang_quxiao = (TextView) suDuControlDialog.findViewById(R.id.tv_huifang_quxiao);
		sb_sudu.setMax(300);
		suDuControlDialog.show();
		sb_sudu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  //进度条监听
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Snaps the slider to 60, 120, 180, 240 or 300. For example, 100 becomes 120 and
				// 275 becomes 300.
				if (progress<90) {
					progress=60;
				}else if (progress>=90&&progress<150) {
					progress=120;
				}else if (progress>=150&&progress<210) {
					progress=180;
				}else if (progress>=210&&progress<270) {
					progress=240;
				}else if (progress>=270) {
					progress=300;
				}
				// setProgress calls this listener again with the snapped value, which snaps to
				// itself, so the recursion stops after one pass.
				sb_sudu.setProgress(progress);//回放时间
				boFangTime = progress;
				tv_sudu_num.setText(new StringBuilder(String.valueOf(progress)).append("秒").toString());
			}
		});
		// Runs after the listener is set so the label gets filled. The default of 150 snaps to 180
		// here, so opening the dialog changes boFangTime even if the user cancels.
		sb_sudu.setProgress(boFangTime);
		tv_huifang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guiJiBoFangStart(boFangTime);
				suDuControlDialog.dismiss();
			}
		});
		tv_huifang_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suDuControlDialog.dismiss();
			}
		});
	}
	/**
	 * Same as initAlertAialog, except the dialog can't be dismissed by tapping outside or pressing
	 * back and is 4/5 of the screen wide (1080 px gives 864). It also returns null on failure.
	 */
	public Dialog initWidthBigAlertAialog(Context context,int layout)
	{
		Dialog dialog=new Dialog(context, R.style.movedialogcon);
		try{
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			int w = context.getResources().getDisplayMetrics().widthPixels;
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = w*4/5;
			window.setAttributes(lp);
		}catch (Exception e) {
			dialog=null;
		}
		return dialog;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
        mlocationClient.unRegisterLocationListener(this);
        mlocationClient.onDestroy();
        mlocationClient = null;
        startTv = null;
        endTv = null;
		if (mapView!=null) {
			mapView.onDestroy();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mapView!=null) {
			mapView.onResume();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mapView!=null) {
			mapView.onPause();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView!=null) {
			mapView.onSaveInstanceState(outState);
		}
	}
	/**
	 * Configures the map's my-location layer with a custom icon and a 2000 ms interval; getMyLoc
	 * and getDaoHang read their position from this layer.
	 */
	private void locationData() {
		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(android.R.color.transparent);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(android.R.color.transparent);
		// LOCATION_TYPE_LOCATE takes a fix and moves the camera to it once, without following
		// later fixes.
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
		myLocationStyle.interval(2000);
		if (selfIcon==null) {
			selfIcon=BitmapFactory.decodeResource(getResources(), R.drawable.location_marker_self);
		}
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(selfIcon));
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);// 启动显示定位蓝点
	}
	/**
	 * Starts a separate one-shot location client; its callback onLocationChanged is empty, so its
	 * result is not used in this class.
	 */
	public void initLocation() {
		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		// 设置定位监听
		mlocationClient.setLocationListener(this);
		// 设置为高精度定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		//单次定位
		mLocationOption.setOnceLocation(true);
		// With the once mode, the 2000 ms interval above has no effect.
		mLocationOption.setOnceLocationLatest(true);
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mlocationClient.startLocation();
	}
	@Override
	public void onCalculateMultipleRoutesSuccess(int[] arg0) {
		
	}
	@Override
	public void onEndEmulatorNavi() {
		
	}
	@Override
	public void onArriveDestination() {
		
	}
	/**
	 * Called after a walk or drive calculation succeeds; draws the path on the shared overlay. A
	 * null path leaves the map unchanged.
	 */
	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath naviPath = aMapNavi.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 获取AMapNaviPath,进行展示画路线
		mRouteOverLay.setRouteInfo(naviPath);
		mRouteOverLay.addToMap();
	}
	/**
	 * Empty, so fixes from the client started in initLocation are dropped.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		
	}
	/**
	 * LocationSource is implemented but never set on the map here, so activate and deactivate do
	 * nothing.
	 */
	@Override
	public void activate(OnLocationChangedListener arg0) {
		
	}
	@Override
	public void deactivate() {
		
	}
	//步行路线，失败时按距离尝试驾车路线
	private void calculateFootRoute(NaviLatLng mNaviStart,NaviLatLng mNaviEnd) {
		boolean isSuccess =aMapNavi.calculateWalkRoute(mNaviStart, mNaviEnd);
		if (!isSuccess) {
			//算路失败
			boolean isDriveSuccess=false;
			if (carLatL!=null&&aMap.getMyLocation()!=null) {
				double mi=getDistance(carLatL.latitude, carLatL.longitude, aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
				//距离不小于90公里
				if (mi>=50*1000*1.8) {
					isDriveSuccess =driveRoute(mNaviStart, mNaviEnd);
					if (!isDriveSuccess) {
						ToastUtil.getShortToastByString(this,"路径规划失败,起点终点距离过长");
					}else {
						isDriveSuccess=true;
					}
				}else {
					ToastUtil.getShortToastByString(this,"路径规划失败,起点终点距离过长");
				}
			}else {
				ToastUtil.getShortToastByString(this,"路径规划失败");
			}
			if (isDriveSuccess) {
				xcdhLin.setBackgroundResource(R.drawable.bnt_wzfw_bg);
			}else {
				isShowDaohang=false;
				xcdhLin.setBackgroundResource(R.drawable.bnt_wzfw_bgmr);
			}
		}else {
			xcdhLin.setBackgroundResource(R.drawable.bnt_wzfw_bg);
		}
	}
	/**
	 * Wraps the single start and end in lists as calculateDriveRoute expects, with no waypoints
	 * and strategy 0.
	 */
	private boolean driveRoute(NaviLatLng mNaviStart,NaviLatLng mNaviEnd){
		//构造算路起点 
		ArrayList<NaviLatLng> mNaviStartList = new ArrayList<NaviLatLng>();
		mNaviStartList.add(mNaviStart);
		//构造算路终点
		ArrayList<NaviLatLng> mNaviEndList = new ArrayList<NaviLatLng>();
		mNaviEndList.add(mNaviEnd);
		return aMapNavi.calculateDriveRoute(mNaviStartList,
		mNaviEndList, null, 0);
	}
	/**
	 * Haversine distance in metres between two points given in degrees.
	 */
	public double getDistance(double lat1, double lng1, double lat2, double lng2) {  //获取两点之间的距离（米）
		double radLat1 = rad(lat1);
	    double radLat2 = rad(lat2);
	    double a = radLat1 - radLat2;
	    double b = rad(lng1) - rad(lng2);

	    // s is the central angle in radians; multiplying by EARTH_RADIUS turns it into kilometres.
	    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
	    		 + Math.cos(radLat1) * Math.cos(radLat2)
	    		 * Math.pow(Math.sin(b / 2), 2)));
	    s = s * EARTH_RADIUS;
	    // Math.round returns a long, so the division by 10 truncates: 1.23456 km → 12345.6 → 12346
	    // → 1234 metres.
	    s = Math.round(s * 10000) / 10;
	    return s;
	 }
	/**
	 * Converts degrees to radians, for example 180 to π.
	 */
	private double rad(double d) {
	    return d * Math.PI / 180.0;
	}
	/**
	 * The other navigation callbacks from here to the end of the class are empty; only
	 * onCalculateRouteSuccess acts on a result.
	 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
		
	}
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
		
	}
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
		
	}
	@Override
	public void hideCross() {
		
	}
	@Override
	public void hideLaneInfo() {
		
	}
	@Override
	public void notifyParallelRoad(int arg0) {
		
	}
	@Override
	public void onArrivedWayPoint(int arg0) {
		
	}
	/**
	 * Empty, so a calculation that started and then failed leaves isShowDaohang set and the button
	 * highlighted.
	 */
	@Override
	public void onCalculateRouteFailure(int arg0) {
		
	}
	@Override
	public void onGetNavigationText(int arg0, String arg1) {
		
	}
	@Override
	public void onGpsOpenStatus(boolean arg0) {
		
	}
	@Override
	public void onInitNaviFailure() {
	}
	@Override
	public void onInitNaviSuccess() {
		
	}
	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
		
	}
	@Override
	public void onNaviInfoUpdate(NaviInfo arg0) {
		
	}
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
		
	}
	@Override
	public void onPlayRing(int arg0) {
		
	}
	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}
	@Override
	public void onReCalculateRouteForYaw() {
		
	}
	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {
		
	}
	@Override
	public void onStartNavi(int arg0) {
		
	}
	@Override
	public void onTrafficStatusUpdate(){
		
	}
	@Override
	public void showCross(AMapNaviCross arg0) {
		
	}
	@Override
	public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
		
	}
	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
		
	}
	/**
	 * The aimless-mode callbacks are part of the listener interface and are not used by this
	 * screen.
	 */
	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

	}
	@Override
	public void updateAimlessModeStatistics(AimLessModeStat arg0) {

	}
}
