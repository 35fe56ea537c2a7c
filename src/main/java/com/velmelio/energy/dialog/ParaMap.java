/*
 * Builds the string-to-string parameter maps sent with the app's server requests, with one static
 * factory per request kind. Each method makes a fresh HashMap and puts either AuthCode or, for
 * login, the login fields. It then adds each further argument under a key spelled exactly like the
 * parameter, in most cases only when the argument is non-null. Integer arguments become decimal
 * text through + "". No state is shared, so the methods can be called in any order and each result
 * belongs to its caller alone. One method instead takes its keys from an EmergencyInfo object's
 * fields by reflection.
 */
package com.velmelio.energy.dialog;

import com.velmelio.energy.bean.EmergencyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 构建各接口请求的条件参数
 */
public class ParaMap
{
    /**
     * 用户登录传条件
     * @param LoginFlag
     * @param LoginPWD
     * @param ResType
     * @param Sign
     * @param Alias
     * @param ClientType
     * @return
     */
    public static Map<String, String> createLoginParaMap(String LoginFlag, String LoginPWD, String ResType, String Sign,
        String Alias, String ClientType)
    {
        // LoginFlag, LoginPWD and Sign are put even when null, since HashMap accepts null values;
        // ResType, Alias and ClientType are left out when null.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("LoginFlag", LoginFlag);
        paraMap.put("LoginPWD", LoginPWD);
        if (ResType != null) paraMap.put("ResType", ResType);
        paraMap.put("Sign", Sign);
        if (Alias != null) paraMap.put("Alias", Alias);
        // ClientType is already a String, so + "" leaves it unchanged.
        if (ClientType != null) paraMap.put("ClientType", ClientType + "");
        return paraMap;
    }
    
    /**
     * 车型条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createCarTypeParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, Integer PageIndex, Integer PageSize)
    {
        // Unlike the login map, this map has AuthCode rather than login fields, and AuthCode is
        // put without a null check. Each filter is omitted when null, so the request carries only
        // the filters given. PageIndex 2 and PageSize 20 become "2" and "20".
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 报警阈值条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createThresholdParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, Integer PageIndex, Integer PageSize)
    {
        // For the same arguments this builds a map identical to createCarTypeParaMap, with the
        // same keys and null rules.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 自定义处置条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createDisposalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, Integer PageIndex, Integer PageSize)
    {
        // Same keys and null rules as createCarTypeParaMap and createThresholdParaMap.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 车辆查询条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createCarListParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, Integer PageIndex, Integer PageSize)
    {
        // Like createCarTypeParaMap, with one more optional key, VIN, passed through as given.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 风险数据条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param RiskGrade
     * @param StartTime
     * @param EndTime
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createRiskDataParaMap(String AuthCode, String ResType, String CompanyName, String TruckName, String VIN, Integer RiskGrade,String StartTime, String EndTime,Integer PageIndex, Integer PageSize)
    {
        // Widest filter set. RiskGrade becomes decimal text, while StartTime and EndTime pass
        // through as the caller formatted them, since nothing here checks or converts them.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (RiskGrade != null) paraMap.put("RiskGrade", RiskGrade + "");
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 扫码条件
     * @param AuthCode
     * @param ResType
     * @param RiskID
     * @param Disposal
     * @param DisposalExplain
     * @return
     */
    public static Map<String, String> createMercyStartParaMap(String AuthCode, String ResType, Integer RiskID,
        Integer RiskGrade, String Disposal, String DisposalExplain)
    {
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        // RiskID and RiskGrade are put without a null check, so a null Integer concatenated with
        // "" becomes the text "null". Disposal is also put even when null.
        paraMap.put("RiskID", RiskID + "");
        paraMap.put("RiskGrade", RiskGrade + "");
        paraMap.put("Disposal", Disposal);
        // DisposalExplain is already a String, so + "" leaves it unchanged; it is the only
        // optional key after ResType.
        if (DisposalExplain != null) paraMap.put("DisposalExplain", DisposalExplain + "");
        return paraMap;
    }
    
    /**
     * 消息数量条件
     * @param AuthCode
     * @param ResType
     * @return
     */
    public static Map<String, String> createNewsParaMap(String AuthCode, String ResType)
    {
        // Smallest map: AuthCode plus an optional ResType. For example, ("abc", null) gives
        // {AuthCode=abc}.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        return paraMap;
    }
    
    /**
     * 车辆数量条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @return
     */
    public static Map<String, String> createCarTotalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN)
    {
        // Same filters as createCarListParaMap but without PageIndex and PageSize.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        return paraMap;
    }
    
    /**
     * 车辆风险条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param RiskGrade
     * @param StartTime
     * @param EndTime
     * @return
     */
    public static Map<String, String> createRiskTotalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, Integer RiskGrade, String StartTime, String EndTime)
    {
        // Same keys and null rules as createRiskDataParaMap but without the two paging keys.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (RiskGrade != null) paraMap.put("RiskGrade", RiskGrade + "");
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        return paraMap;
    }
    
    /**
     * 车辆后台数据条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param StartTime
     * @param EndTime
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createCarBackDataParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, String StartTime, String EndTime, Integer PageIndex, Integer PageSize)
    {
        // Like createCarListParaMap with optional StartTime and EndTime added; there is no
        // RiskGrade key.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 后台数据列表条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param StartTime
     * @param EndTime
     * @return
     */
    public static Map<String, String> createCarBackTotalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, String StartTime, String EndTime)
    {
        // Same as createCarBackDataParaMap but without PageIndex and PageSize.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        return paraMap;
    }
    
    // 异常风险
    public static Map<String, String> createAbnormalRiskParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, Integer RiskGrade, String StartTime, String EndTime, Integer PageIndex,
        Integer PageSize)
    {
        // Same key set and null handling as createRiskDataParaMap, so equal arguments give equal
        // maps.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (RiskGrade != null) paraMap.put("RiskGrade", RiskGrade + "");
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 车辆驾驶里程数据条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param StartTime
     * @param EndTime
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createCarMileTotalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, String StartTime, String EndTime, Integer PageIndex, Integer PageSize)
    {
        // For the same arguments this gives the same map as createCarBackDataParaMap.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }

    /**
     * 车辆驾驶油耗数据条件
     * @param AuthCode			凭证
     * @param ResType			类型
     * @param CompanyName		公司名
     * @param TruckName			车队名
     * @param VIN				VIN
     * @param StartTime			起始时间
     * @param EndTime			终止时间
     * @param PageIndex			页码
     * @param PageSize			每页数据条数
     * @return
     */
    public static Map<String, String> createCarOilTotalParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, String StartTime, String EndTime, Integer PageIndex, Integer PageSize)
    {
        // Same keys and null rules as createCarMileTotalParaMap and createCarBackDataParaMap.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * 车辆运维条件
     * @param AuthCode
     * @param ResType
     * @param CompanyName
     * @param TruckName
     * @param VIN
     * @param StartTime
     * @param EndTime
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public static Map<String, String> createManTenanceParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, String StartTime, String EndTime, Integer PageIndex, Integer PageSize)
    {
        // Same keys and null rules as createCarOilTotalParaMap.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }
    
    /**
     * Same key set and null handling as createRiskDataParaMap and createAbnormalRiskParaMap.
     */
    public static Map<String, String> createRiskRecordParaMap(String AuthCode, String ResType, String CompanyName,
        String TruckName, String VIN, Integer RiskGrade, String StartTime, String EndTime, Integer PageIndex,
        Integer PageSize)

    {
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AuthCode", AuthCode);
        if (ResType != null) paraMap.put("ResType", ResType);
        if (CompanyName != null) paraMap.put("CompanyName", CompanyName);
        if (TruckName != null) paraMap.put("TruckName", TruckName);
        if (VIN != null) paraMap.put("VIN", VIN);
        if (RiskGrade != null) paraMap.put("RiskGrade", RiskGrade + "");
        if (StartTime != null) paraMap.put("StartTime", StartTime);
        if (EndTime != null) paraMap.put("EndTime", EndTime);
        if (PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
        if (PageSize != null) paraMap.put("PageSize", PageSize + "");
        return paraMap;
    }

    /**
     * 根据EmergencyInfo类的字段，通过对应的get方法取值创建条件参数
     * @param AuthCode
     * @param ResType
     * @param ei
     * @return
     * @throws NoSuchMethodException 
     * @throws InvocationTargetException 
     * @throws IllegalArgumentException 
     * @throws IllegalAccessException 
     */
    public static Map<String, String> createEmergencyParaMap(String AuthCode, String ResType,EmergencyInfo ei) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
    {
        // Starts from the same AuthCode and optional ResType base as the other methods, then adds
        // one key per field of ei.
        Map<String, String> map = new HashMap<String, String>();
        map.put("AuthCode", AuthCode);
        if (ResType != null) map.put("ResType", ResType);
        // getDeclaredFields returns only the fields declared in ei's own runtime class, static
        // fields included and inherited fields excluded. Each of them needs a matching public
        // getter for the loop to finish.
        Field[] field = ei.getClass().getDeclaredFields();
        for(int i=0;i<field.length;i++){
        	String name = field[i].getName();
        	// The getter name is "get" plus the field name exactly as written, with no change of
        	// case, so a field named VIN needs getVIN(). A missing or non-public getter throws
        	// NoSuchMethodException, and the whole build stops with no map returned.
        	Method m = ei.getClass().getMethod("get"+name);
            // The result is cast to String, so a getter that returns any other type throws
            // ClassCastException.
            String value = (String) m.invoke(ei);
            // Null field values are left out, like the optional keys elsewhere; the key is the raw
            // field name.
            if(value!=null){
            	map.put(name, value);
            }
        }
        return map;
    }
    
    /**
     * Overload that takes String ids. RiskID and Disposal are put as given even when null, while
     * RiskGrade, unlike in the Integer overload, is left out when null.
     */
    public static Map<String, String> createMercyStartParaMap(String AuthCode, String ResType, String RiskID,
            String RiskGrade, String Disposal, String DisposalExplain)
        {
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("AuthCode", AuthCode);
            if (ResType != null) paraMap.put("ResType", ResType);
            paraMap.put("RiskID", RiskID);
            if(RiskGrade!=null)paraMap.put("RiskGrade", RiskGrade + "");
            paraMap.put("Disposal", Disposal);
            if (DisposalExplain != null) paraMap.put("DisposalExplain", DisposalExplain + "");
            return paraMap;
        }
    
    /**
	 *短信提醒条件
	 * @param AuthCode
	 * @param ResType
	 * @return
	 */
	public static Map<String, String> createRemindParaMap(String AuthCode, String ResType)
	{
		// For the same arguments this builds the same map as createNewsParaMap: AuthCode, plus
		// ResType when it is non-null.
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("AuthCode", AuthCode);
		if (ResType != null)
			paraMap.put("ResType", ResType);
		return paraMap;
	}

}
