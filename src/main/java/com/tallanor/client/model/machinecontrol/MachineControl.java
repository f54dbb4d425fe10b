/*
 * Builds and parses the JSON control messages exchanged with a device. Outgoing commands start
 * from CreatJsonHead (oem_id and version), add a "control" code and parameters, and leave through
 * SendJson to ClientModel.MachineCtrl. Incoming data enters ParseMachineControl, which trims it to
 * datalen and lets ParseJsonHead store oem_id, version and control in instance fields. It then
 * dispatches on that control code: rotate replies are parsed here and every other code goes to
 * LGControl. Failures record an error through refreshLastError and return false.
 */
package com.tallanor.client.model.machinecontrol;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.ILog;
import com.tallanor.client.model.ModelError;
import com.tallanor.client.model.machinecontrol.lg.LGControl;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MachineControl {
    // 调试开关，是否打开
	protected static final boolean OpenLog = true;
	//调试TAG
    private static final String TAG = "__MachineControl";
	
    private static final int OEM_ID = 100;     // 公司ID
	private static final String VERSION = "1.0.0.1";  // 版本
	//--------------------------------------------
	public static final String CMD_Query_Rotate = "50001";//查询旋转角度
	public static final String CMD_Set_Rotate   = "50002";//设置旋转角度
	public static final String CMD_Parse_Rotate = "60001";//解析旋转角度
	//--------------------------------------------
	public static final String CMD_Set_Reboot   = "50011";//设置重启
	public static final String CMD_Set_Reset   = "50021";//设置重置
	//--------------------------------------------
	public static final String Control_Switch_On   = "1";	//开
	public static final String Control_Switch_Off  = "0";	//关
	
	//单例
	private static final MachineControl mMachineControl = new MachineControl();
	
	/**
	 * strOEMId, strVersion and strControl are overwritten by each successful ParseJsonHead, so
	 * they describe only the most recently parsed message.
	 */
	private String strOEMId;     // 公司ID
	private String strVersion;   // 版本
	private String strControl;   // 指令
	/**
	 * Null until the first ParseRotate. After that, each ParseRotate puts a fresh object here
	 * before parsing, so a failed parse leaves an empty or partly filled JRotate here.
	 */
	private JRotate mRotate;   //旋转角度
	
    
    public JRotate getRotate() { //只对外提供一个获取
    	return mRotate;
    }
    public String getOEMId() { //只对外提供一个获取
    	return strOEMId;
    }
    public String getVersion() { //只对外提供一个获取
    	return strVersion;
    }
    public String getControl() { //只对外提供一个获取
    	return strControl;
    }
    
    protected void setOEMId(String OEMId) {
        this.strOEMId = OEMId;
    }
    
    protected void setVersion(String Version) {
        this.strVersion = Version;
    }
    
    
    protected void setControl(String Control) {
        this.strControl = Control;
    }
    
    /**
     * Logs the character count and the bytes as space-separated hex. The count is
     * jsondata.length(), which can differ from the byte count for non-ASCII text.
     */
    protected void printJson(String cmdname,String jsondata) {
    	 if(OpenLog) {
    		 ILog.i(TAG, cmdname + " Send Json Len:"+jsondata.length()+ "String: "+jsondata);
    		 ILog.i(TAG, cmdname + " Send Json byte[]: "+Transform.Bytes2HexString(" ", jsondata.getBytes()));
    	 }
    }
    
    /**
     * Logs only when cmdname is "ParseJsonHead", so the calls from ParseRotate and the LGControl
     * parsers print nothing and each message is logged once, at head parsing.
     */
    protected void printParseJson(String cmdname,String jsondata) {
   	 if(OpenLog) {
   		if("ParseJsonHead".equals(cmdname)) {
   			ILog.i(TAG, cmdname + " Recive Json Len:"+jsondata.length()+ "String: "+jsondata);
   			ILog.i(TAG, cmdname + " Recive Json byte[]: "+Transform.Bytes2HexString(" ", jsondata.getBytes()));
   		}
   	 }
   }
    
    //组建json 头部
    protected JSONObject CreatJsonHead() throws JSONException {
    	 // 首先新建一个JSONObject对象
    	JSONObject person = new JSONObject();
        // 将字符串存放在JSONObect中
        person.put("oem_id", OEM_ID);
        person.put("version", VERSION);
        // Callers add "control" and their own parameters to this object before converting it with
        // toString.
        return person;
    }
    
    //解析json 头部
    protected boolean ParseJsonHead(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseJsonHead",strJson);
        // Rejects only when none of the three key names appears anywhere in the text; a message
        // containing any one of them goes on to full parsing.
        if(strJson.indexOf("oem_id") == -1 && strJson.indexOf("version") == -1 && strJson.indexOf("control") == -1){
        	ClientModel.getClientModel().refreshLastError(ModelError.iNotJson, ModelError.strNotJson);
        	return false;
        } else {
        	JSONTokener jsonParser = new JSONTokener(strJson);  
            try {
				// All three keys must be present. If getString throws on one, the setters that ran
				// before it keep their new values and the method returns false.
				JSONObject person = (JSONObject) jsonParser.nextValue();  
				// 再进行解码 
				setOEMId(person.getString("oem_id"));
				setVersion(person.getString("version"));
				setControl(person.getString("control"));
				
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
			}
			return false;
        }
    }
    
    // 发送Json
 	protected boolean SendJson(String cmdname,String jsondata) {
 		printJson("SendJson "+cmdname,jsondata);
 		// Sends the bytes from String.getBytes with their byte count and returns MachineCtrl's
 		// result without recording any error itself.
 		return ClientModel.getClientModel().MachineCtrl(jsondata.getBytes(), jsondata.getBytes().length);
 	}
	
 	/**
 	 * Sends testword as it is, with no JSON head added.
 	 */
 	public boolean SendTest(String testword) {
 		return SendJson("SendTest", testword);
 	}
 	
	public boolean QueryRotate() {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Query_Rotate);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a build failure, records the build error and sends nothing.
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
		// 将JSONObect转换为字符串
        return SendJson("QueryRotate",person.toString());
	}
	
	/**
	 * Both angles go as strings under turn_h and turn_v with no range check.
	 */
	public boolean SetRotate(String turn_horizontal,String turn_vertical) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_Rotate);
			person.put("turn_h",turn_horizontal);
			person.put("turn_v",turn_vertical);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetRotate",person.toString());
	}
	
    /**
     * Needs both turn_h and turn_v; the result is read through getRotate.
     */
    public boolean ParseRotate(byte[] json) {
    	String strJson = Transform.Bytes2String(json);
    	printParseJson("ParseRotate",strJson);
        JSONTokener jsonParser = new JSONTokener(strJson);
        mRotate = new JRotate();
        try {
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 再进行解码 
			mRotate.setTurnHorizontal(person.getString("turn_h"));
			mRotate.setTurnVertical(person.getString("turn_v"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
		}
		return false;
    }
	
    /**
     * Sends switch_control under "switch" exactly as given; the Control_Switch_* constants are the
     * string values defined for it.
     */
    public boolean SetReboot(String switch_control) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_Reboot);
			person.put("switch",switch_control);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetReboot",person.toString());
	}
    
    /**
     * Same message layout as SetReboot, with control code 50021.
     */
    public boolean SetReset(String switch_control) {
		JSONObject person;
		try {
			person = CreatJsonHead();
			person.put("control", CMD_Set_Reset);
			person.put("switch",switch_control);
		} catch (JSONException e) {
			e.printStackTrace();
			ClientModel.getClientModel().refreshLastError(ModelError.iBuildJson, ModelError.strBuildJson);
			return false;
		}
        // 将JSONObect转换为字符串
        return SendJson("SetReset",person.toString());
	}
    
    
    public boolean ParseMachineControl(byte[] srcdata,int datalen) {
    	// A null buffer or a datalen larger than the buffer fails with the parse error before
    	// anything is read.
    	if(srcdata == null || srcdata.length < datalen) {
    		ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
			return false;
    	}else {
    		// Copies only the first datalen bytes. For example, a 1024-byte buffer with datalen 40
    		// gives a 40-byte array, so bytes past datalen are never parsed.
    		byte[] data = new byte[datalen];
    		Arrays.fill(data, (byte)0);
    		System.arraycopy(srcdata, 0, data, 0, datalen);
    		// Fills this instance's control code. On failure the error has already been recorded.
    		if(!ParseJsonHead(data)) {
    			return false;
    		}
    		
    		switch (getControl()) {
			case CMD_Parse_Rotate:
				// If ParseRotate fails, control falls out of the switch and the parse error is
				// recorded again below.
				if(ParseRotate(data)) return true;
				break;
			default:// 没找到非公共设置，解析到自用的里面去
				// Any other code goes to LGControl with the original srcdata and datalen.
				// LGControl copies the bytes and parses the head again into its own instance
				// fields, and its result is returned directly.
				return LGControl.getInstance().ParseLGControl(srcdata, datalen);
			}
    		ClientModel.getClientModel().refreshLastError(ModelError.iParseJson, ModelError.strParseJson);
    		return false;
    	}
    }
    public static MachineControl getInstance() {
        return mMachineControl;
    } //获取单例
}
