/*
 * Holds app-wide constants and a few mutable static fields that other classes read and write. It
 * covers paging sizes, server endpoint paths, the local download directory, request codes for
 * image picking, and label arrays indexed by numeric codes. CAMERA_PATH is overwritten by the
 * camera helpers in ImageUtil, and loginUser stays null until some other code assigns it.
 */
package com.velmelio.energy.utils;

import android.os.Environment;

import com.velmelio.energy.db.UserInfo;


public class Common {
	public static final int PAGE_SIZE = 10;
	public static final int PAGE_SIZE_RISK = 10;


    public static final int PAGECOUNT = 100;

	public static final int PIC_CAN_CHOOSE = 9;
	
	public static final String UPGRADE_ADDR = "http://upgrade.example/tianjin/tianjin.txt";

    /**
     * Resolved once when the class loads, from the public external storage directory named
     * download.
     */
    public static final String SDCARD_PATH = Environment
			.getExternalStoragePublicDirectory("/download/")
			.getAbsolutePath();

    /**
     * Base address for the server API.
     */
    public static final String ADDRESS = "https://203.0.113.79/TJMobileAPI";

	public static final String RESTYPE_XML = "xml";
	public static final String RESTYPE_JSON = "json";
	
    public static final int SEARCH_REQUEST_CODE = 1111;
    

    
    
	public static final String[] RISKGRADEDESC = { "突发事故", "一级报警", "二级报警", "三级报警" };
	/**
	 * Five entries where RISKGRADEDESC has four; the first and last labels are identical.
	 */
	public static final String[] RISKGR = { "突发事故", "一级报警", "二级报警", "三级报警", "突发事故" };
	/**
	 * Labels are picked by index, so valid codes run from 0 to 2.
	 */
	public static final String[] DISPOSAL_STATE = { "未处置", "已开始处置 ", "已完成处置" };
	public static final String[] REPAIR_TYPE = { "其它", "电池 ", "电机", "电控" };
	public static final String[] REPAIR_WAY = { "其它", "维修 ", "更换" };

	/**
	 * Ends with a separator, so a bare file name can be appended directly.
	 */
	public static final String FILE_PATH = SDCARD_PATH + "/";

	

	/**
	 * Endpoint paths selected by array index, so inserting or removing an entry shifts every later
	 * index; entry 5 is an empty string.
	 */
	public static final String PAGE_ADDRESSES[] = {
			"/Basic/QueryCarModel.ashx",
			"/Basic/QueryThreshold.ashx",
			"/Basic/QueryRiskMeasure.ashx",
			"/Basic/QueryCarInfo.ashx",
			"/Reports/GetPendingRiskStart.ashx",
			"",
            "/Data/MercyResults.ashx",
            "/Circular/GetNewsBulletin.ashx",

            "/Basic/QueryCarTotal.ashx",



            "/Reports/GetRiskData.ashx",
            "/Reports/GetRiskTotal.ashx",
            "/Reports/GetCarBackData.ashx",
            "/Reports/GetCarBackTotal.ashx",


            "/Reports/GetAbnormalRisk.ashx",
            "/Reports/GetCarMileTotal.ashx",
            "/Reports/GetCarOilTotal.ashx",
            "/Reports/GetMainTenanceInfo.ashx",
            "/Reports/GetRiskRecordInfo.ashx",
            "/Data/ReportSudden.ashx",
            "/Data/MercyStart.ashx",

            "/Circular/GetToRemind.ashx",
            "/Push/PushInfo.ashx"
	};

	public static final int[] GOV_IGN_POST = { 2, 3 };
	public static final int[] CMP_IGN_POST = { 2, 3, 4, 5, 6};
	public static final int[] ADMIN_IGN_POST = { 2, 3 };

	public static final Integer GET_IMAGE_FROM_LOCAL = 1001;
	public static final Integer GET_IMAGE_FROM_CAMERA = 1002;
	public static final int IMAGE_CROP_CAPTURE = 1003;
	/**
	 * Holds the full path of the latest photo requested from the camera, written by the ImageUtil
	 * overloads that generate a file name.
	 */
	public static String CAMERA_PATH = "";

	/**
	 * Static session user; it stays null until assigned elsewhere.
	 */
	public static UserInfo loginUser = null;

	public static final int PURVIEW_QUALITY = 0;
	public static final int PURVIEW_COMPANY = 1;
	public static final int PURVIEW_GOVERMENT = 2;

	/**
	 * Six rows, each holding the same four values 0 to 3.
	 */
	public static final int[][] PURVIEW_BLOCK = {
			{ 0, 1, 2, 3 },
			{ 0, 1, 2, 3 },
			{ 0, 1, 2, 3 },
			{ 0, 1, 2, 3 },
			{ 0, 1, 2, 3 },
			{ 0, 1, 2, 3 } };
	
	public static String getBatteryMessage = "/Basic/QueryBatteries.ashx";
	public static String getDynamoMessage = "/Basic/QueryDriving.ashx";
			public static String TUISONGMESSAGE= "com.velmelio.android.shandongxinnengyuan.tuisong.message";

}
