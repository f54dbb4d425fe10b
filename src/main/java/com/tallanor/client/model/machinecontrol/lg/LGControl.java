/*
 * Extends MachineControl with device functions: motion and sound detection, detection records, SD
 * card, facility positions and alarm push. Query and Set methods build the inherited JSON head,
 * add a 1xxxx control code and parameters, and send them through SendJson. Incoming messages reach
 * ParseLGControl, usually from MachineControl's default branch. ParseLGControl copies the bytes,
 * parses the head into the shared instance and dispatches on the 2xxxx code to a private parser,
 * which stores its result in a field read through a getter. Most parsers replace their field with
 * a fresh object, but the two facility parsers share one JFacility. Each failure records an error
 * in ClientModel.
 */
package com.tallanor.client.model.machinecontrol.lg;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.ModelError;
import com.tallanor.client.model.machinecontrol.MachineControl;
import com.tallanor.client.model.machinecontrol.Transform;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LGControl extends MachineControl{
	//调试TAG
    private static final String TAG = "__LGControl";
	
	//--------------------------------------------
	public static final String CMD_Query_MDT = "10001";//查询移动侦测
	public static final String CMD_Set_MDT = "10002";//设置移动侦测
	public static final String CMD_Parse_MDT = "20001";//解析移动侦测
	//--------------------------------------------
	public static final String CMD_Query_VOX = "10011";//查询声音检测
	public static final String CMD_Set_VOX = "10012";//设置声音检测
	public static final String CMD_Parse_VOX = "20011";//解析声音检测
	//--------------------------------------------
	public static final String CMD_Parse_PrivacyAlarm = "20021";//解析隐私镜头报警,没有查询和设置
	//--------------------------------------------
	public static final String CMD_Query_DetectionRecord = "10031";//查询录像
	public static final String CMD_Parse_DetectionRecord = "20031";//解析录像
	//--------------------------------------------
	public static final String CMD_Query_SDCard = "10041";//查询SD卡信息
	public static final String CMD_Set_SDCard =   "10042";//SD卡操作
	public static final String CMD_Parse_SDCard = "20041";//解析SD卡信息
	//--------------------------------------------
	public static final String CMD_Query_Facility = "10051";//查询设施改变
	public static final String CMD_Set_Facility =   "10052";//设置设施改变
	/**
	 * 20051 carries a whole list as a JSON array under "value", while 20052 carries one change as
	 * index and value strings.
	 */
	public static final String CMD_Parse_FacilityList = "20051";//解析设施列表
	public static final String CMD_Parse_Facility = "20052";//解析设施改变
	//--------------------------------------------
	public static final String CMD_Query_AlarmDispatch = "10061";//查询报警推送
	public static final String CMD_Set_AlarmDispatch =   "10062";//设置报警推送
	public static final String CMD_Parse_AlarmDispatch = "20061";//解析报警推送
	//--------------------------------------------
	public static final String Control_Facility_Add    = "1";//添加设施
	public static final String Control_Facility_Delete = "2";//删除设施
	public static final String Control_Facility_Execute = "3";//执行设施
	//--------------------------------------------
	public static final String Control_Sensitivity_Low   = "10";//低检测
	public static final String Control_Sensitivity_Middle = "20";//中检测
	public static final String Control_Sensitivity_High  = "30";//高检测
	//--------------------------------------------
	public static final String Control_Operate_Format  = "1000";//格式化
	
	//单例
	private static final LGControl mLGControl = new LGControl();
	
	/**
	 * Each result field stays null until its matching reply has been parsed, so the getters can
	 * return null.
	 */
	private JMDT             mMDT;   //移动侦测
	private JVOX             mVOX;   //声音检测
	private JDetectionRecord mDetectionRecord;   //录像
	private JSDCard          mSDCard;   //SD卡
	/**
	 * Unlike the other result fields, this one is created once and then updated in place by both
	 * facility parsers.
	 */
	private JFacility        mFacility;   //设施
	private JAlarmDispatch   mAlarmDispatch;   //报警推送
	
    
    /**
     * Each getter returns the stored object itself, which a later reply either replaces or changes
     * in place.
     */
    public JMDT getMDT() { //只对外提供一个获取
    	return mMDT;
    }
    
    public JVOX getVOX() { //只对外提供一个获取
    	return mVOX;
    }
    
    public JDetectionRecord getDetectionRecord() { //只对外提供一个获取
    	return mDetectionRecord;
    }
    
    public JFacility getFacility() { //只对外提供一个获取
    	return mFacility;
    }
    
    public JSDCard getSDCard() { //只对外提供一个获取
    	return mSDCard;
    }
    
    public JAlarmDispatch getAlarmDispatch() { //只对外提供一个获取
    	return mAlarmDispatch;
    }
    
    //---------移动侦测开始------------------------------------------------------
    public boolean QueryMDTSensitivity() {
		// Sends head plus control "10001"; a reply coded 20001 is handled by ParseMDTSensitivity.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_MDT);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryMDTSensitivity",person.toString());
	}
	
	/**
	 * For example, value "20" with switch_control "1" adds "value":"20" and "switch":"1" to the
	 * head.
	 */
	public boolean SetMDTSensitivity(String value,String switch_control) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_MDT);
			person.put("value",value);
			person.put("switch",switch_control);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetMDTSensitivity",person.toString());
	}
	
    /**
     * Runs only from ParseLGControl after the head has parsed, and needs both the value and switch
     * keys.
     */
    private boolean ParseMDTSensitivity(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseMDTSensitivity",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        // Replaced before parsing, so after a failed parse getMDT returns an empty or partly
        // filled object rather than the earlier result.
        mMDT = new JMDT();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mMDT.setValue(person.getString("value"));
			mMDT.setSwitchControl(person.getString("switch"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------移动侦测结束------------------------------------------------------
    
    //---------声音检测开始------------------------------------------------------
    public boolean QueryVOXSensitivity() {
		// Same layout as the motion-detection query, with code 10011; a reply coded 20011 goes to
		// ParseVOXSensitivity.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_VOX);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryVOXSensitivity",person.toString());
	}
	
	/**
	 * Same fields as SetMDTSensitivity, with control code 10012.
	 */
	public boolean SetVOXSensitivity(String value,String switch_control) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_VOX);
			person.put("value",value);
			person.put("switch",switch_control);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetVOXSensitivity",person.toString());
	}
	
    /**
     * Same reads as ParseMDTSensitivity; the fresh JVOX is stored before parsing, with the same
     * partial-result behaviour.
     */
    private boolean ParseVOXSensitivity(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseVOXSensitivity",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        mVOX = new JVOX();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mVOX.setValue(person.getString("value"));
			mVOX.setSwitchControl(person.getString("switch"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------声音检测结束------------------------------------------------------
    
    //---------录像开始------------------------------------------------------
    public boolean QueryDetectionRecord(String start_time,String end_time) {
		// start_time and end_time are passed through as given strings; this method does not check
		// their format or order.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_DetectionRecord);
			person.put("start_time",start_time);
			person.put("end_time",end_time);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryDetectionRecord",person.toString());
	}
	
    /**
     * Needs start_time, end_time and value, each read with getString and stored as a string.
     */
    private boolean ParseDetectionRecord(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseDetectionRecord",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        mDetectionRecord = new JDetectionRecord();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mDetectionRecord.setStartTime(person.getString("start_time"));
			mDetectionRecord.setEndTime(person.getString("end_time"));
			mDetectionRecord.setValue(person.getString("value"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------录像结束------------------------------------------------------
    
    //---------SD卡开始------------------------------------------------------
    public boolean QuerySDCard() {
		// Sends only the head plus control 10041; a reply coded 20041 goes to ParseSDCard.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_SDCard);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QuerySDCard",person.toString());
	}
	
	/**
	 * operate and switch_record go as given strings; Control_Operate_Format ("1000") is the
	 * operate value defined in this class.
	 */
	public boolean SetSDCard(String operate,String switch_record) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_SDCard);
			person.put("operate",operate);
			person.put("switch_record",switch_record);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetSDCard",person.toString());
	}
	
    /**
     * Needs four keys: value, switch_record, total_v and free_v. A missing key stops at that point
     * with the earlier setters already applied.
     */
    private boolean ParseSDCard(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseSDCard",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        mSDCard = new JSDCard();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mSDCard.setValue(person.getString("value"));
			mSDCard.setSwitchRecord(person.getString("switch_record"));
			mSDCard.setTotalValue(person.getString("total_v"));
			mSDCard.setFreeValue(person.getString("free_v"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------SD卡结束------------------------------------------------------
    
    //---------设施开始------------------------------------------------------
    public boolean QueryFacility() {
		// Sends head plus control 10051; replies coded 20051 or 20052 go to the two facility
		// parsers.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_Facility);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryFacility",person.toString());
	}
	
	/**
	 * All five parameters are sent as strings under value, index, x, y and z, with no checks.
	 */
	public boolean SetFacility(String value,String index,String x,String y,String z) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_Facility);
			person.put("value",value);
			person.put("index",index);
			person.put("x",x);
			person.put("y",y);
			person.put("z",z);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetFacility",person.toString());
	}
	
    /**
     * Expects "value" to be a JSON array of objects, each with index, x, y and z; for example, a
     * two-element array yields a two-item list.
     */
    private boolean ParseFacilityList(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseFacilityList",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        // Created only on first use and then reused, so list and single-change results go into the
        // same object.
        if(mFacility == null) {mFacility = new JFacility();}
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			JSONArray children = person.getJSONArray("value");
			ArrayList<JFacility.JFacilityInfo> jFacilityInfos = new ArrayList<JFacility.JFacilityInfo>();
			for(int i=0;i<children.length();i++){  
				JSONObject jsonObj = children.getJSONObject(i);  
				// JFacilityInfo is an inner class, so each entry is created through the mFacility
				// instance.
				JFacility.JFacilityInfo jFacilityInfo = mFacility.new JFacilityInfo();
				
				jFacilityInfo.setInfoIndex(jsonObj.getString("index"));
				jFacilityInfo.setX(jsonObj.getString("x"));
				jFacilityInfo.setY(jsonObj.getString("y"));
				jFacilityInfo.setZ(jsonObj.getString("z"));
				
				jFacilityInfos.add(jFacilityInfo);
			}  
			// Reached only after every entry has parsed; if any entry throws, the earlier list
			// stays in place unchanged.
			mFacility.setListValue(jFacilityInfos);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    
    /**
     * Writes index and value into the shared JFacility without touching its list. If "value" is
     * missing after "index", the new index remains set.
     */
    private boolean ParseFacility(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseFacility",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        if(mFacility == null) {mFacility = new JFacility();}
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mFacility.setIndex(person.getString("index"));
			mFacility.setValue(person.getString("value"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------设施结束------------------------------------------------------
    //---------报警推送开始------------------------------------------------------
    public boolean QueryAlarmDispatch() {
		// Sends head plus control 10061; a reply coded 20061 goes to ParseAlarmDispatch.
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_AlarmDispatch);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryAlarmDispatch",person.toString());
	}
	
	/**
	 * Sends switch_control, starttime and endtime under the keys switch, start_time and end_time.
	 */
	public boolean SetAlarmDispatch(String switch_control,String starttime,String endtime) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_AlarmDispatch);
			person.put("switch",switch_control);
			person.put("start_time",starttime);
			person.put("end_time",endtime);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetAlarmDispatch",person.toString());
	}
	
    /**
     * Needs switch, start_time and end_time; a fresh JAlarmDispatch is stored before parsing.
     */
    public boolean ParseAlarmDispatch(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseAlarmDispatch",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        mAlarmDispatch = new JAlarmDispatch();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mAlarmDispatch.setSwitch(person.getString("switch"));
			mAlarmDispatch.setStartTime(person.getString("start_time"));
			mAlarmDispatch.setEndTime(person.getString("end_time"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
    //---------报警推送结束------------------------------------------------------
    
    public boolean ParseLGControl(byte[] srcdata,int datalen) {
    	// Same guard as ParseMachineControl: a null buffer or a datalen beyond its length records
    	// the parse error and returns false.
    	if(srcdata == null || srcdata.length < datalen) {
    		ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
			return false;
    	}else {
    		// Copies only the first datalen bytes, so bytes past datalen in srcdata are never
    		// parsed.
    		byte[] data = new byte[datalen];
    		Arrays.fill(data, (byte)0);
    		System.arraycopy(srcdata, 0, data, 0, datalen);
    		// Goes through getInstance rather than this, so the head fields and parsed results
    		// always land in the shared instance that getInstance returns.
    		if(!getInstance().ParseJsonHead(data)) {
    			return false;
    		}
    		
    		// Dispatches on the control code just read; 1xxxx codes and unlisted codes reach
    		// default.
    		switch (getInstance().getControl()) {
			case CMD_Parse_MDT:
				if(getInstance().ParseMDTSensitivity(data)) return true;
				break;
			case CMD_Parse_VOX:
				if(getInstance().ParseVOXSensitivity(data)) return true;
				break;
			// Returns true without reading any field or changing any stored result.
			case CMD_Parse_PrivacyAlarm:// 隐私镜头报警用不上，不解析
				return true;
			case CMD_Parse_DetectionRecord:
				if(getInstance().ParseDetectionRecord(data)) return true;
				break;
			case CMD_Parse_SDCard:
				if(getInstance().ParseSDCard(data)) return true;
				break;
			case CMD_Parse_FacilityList:
				if(getInstance().ParseFacilityList(data)) return true;
				break;
			case CMD_Parse_Facility:
				if(getInstance().ParseFacility(data)) return true;
				break;
			case CMD_Parse_AlarmDispatch:
				if(getInstance().ParseAlarmDispatch(data)) return true;
				break;
			// Leaves the switch and records the parse error below.
			default:
				break;
			}
    	}
    	// Reached on an unlisted code or a failed parser. After a parser failure, the same parse
    	// error is recorded a second time.
    	ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
    	return false;
    }
    /**
     * Being static, this hides rather than overrides MachineControl.getInstance. The two
     * singletons are separate objects, each with its own head fields.
     */
    public static LGControl getInstance() {
        return mLGControl;
    } //获取单例
}
