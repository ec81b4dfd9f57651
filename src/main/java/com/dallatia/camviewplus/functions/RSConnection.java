/*
 * Logs a device in and out through JniHandler and keeps the resulting native handle in device_id,
 * which other classes read to open sessions. The login request is JSON built from the device
 * model, with a connection type that getP2PType picks from the address. device_id is -1 when no
 * device is held. startLogin returns success at once if a handle already exists, and startLogout
 * resets the handle to -1 after a successful logout and the destroy call.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.RSLog;
import com.dallatia.camviewplus.utils.configapp.ProductUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RSConnection {

	private long device_id = -1;	
	
	public long getDevice_id()
	{
		return device_id;
	}
	
	public RSDefine.RSErrorCode startLogin(RSDevice mDevice) throws JSONException
	{
		if(device_id != -1)
		{
			return RSDefine.RSErrorCode.rs_success;
		}
		JSONObject jsonReq = new JSONObject();
		DeviceModel model = mDevice.getModel();
		jsonReq.put("ip or id", model.getAddress());
		jsonReq.put("media port", model.getPort());
		jsonReq.put("user", model.getUserName());
		jsonReq.put("password", model.getPassword());
		jsonReq.put("ddns id server addr", "");
		jsonReq.put("p2p type", getP2PType(model.getAddress()));
		if(ProductUtil.appConfig.isUseTalranex())
		{
			jsonReq.put("oem type", "talranex");
		}
		else
		{
			jsonReq.put("oem type", "default");
		}
		
		String req = jsonReq.toString();
		
		try{
			device_id = JniHandler.rs_create_device();
		}catch(Exception e){
			RSLog.e("rs_create_device", "error");
		}
		int nLoginRet = JniHandler.rs_device_login(device_id, req, mDevice);
		// The native integer result is mapped to the error-code enum.
		return RSDefine.RSErrorCode.valueOf(nLoginRet);
	}
	
	public RSDefine.RSErrorCode startLogout()
	{
		int nlogoutRet = JniHandler.rs_device_logout(device_id);
		// A failed logout returns before destroying, leaving device_id set.
		if(RSDefine.RSErrorCode.valueOf(nlogoutRet) != RSDefine.RSErrorCode.rs_success)
		{
			return RSDefine.RSErrorCode.valueOf(nlogoutRet);
		}
	    nlogoutRet = JniHandler.rs_destroy_device(device_id);
	    device_id = -1;
		return RSDefine.RSErrorCode.valueOf(nlogoutRet);
	}
	
	public String getLoginRsp()
	{
		if(device_id > 0)
			return JniHandler.rs_get_login_rsp(device_id);
		else
			return null;
	}
	
	public String getP2PType(String address)
	{
		
		// The early return for addresses under 3 characters keeps substring(0, 3) below from
		// throwing.
		if(address.length() < 3)
		{
			return "ip";
		}
		if(address.contains("."))
		{
			return "ip";
		}
		String left_2_charstr = address.substring(0, 2);
		String left_3_charstr = address.substring(0, 3);
		
		// Checks run in order and the first match wins. After the dot test, a short address
		// containing sn is an id, any 20-character address is tutk, and only then do prefixes
		// decide. For example, a 20-character address starting RSV gives tutk, while RSV0123456789
		// (13 characters) gives rsvv.
		if(address.contains("sn") && address.length() < 13)
		{
			return "id";
		}
		else if(address.length() == 20)
		{
			return "tutk";
		}
		else
		{
			if (left_2_charstr.equals("CH"))
			{
				if (left_3_charstr.equals("CHA"))
				{
					return "vv";
				}
				else
				{
					return "tutk";
				}
			}
			else
			{
				if (left_3_charstr.equals("SAT") || left_3_charstr.equals("RDS"))
				{
					return "vv";
				}
				else if (left_3_charstr.equals("RSV") || left_3_charstr.equals("LZV") || left_3_charstr.equals("BSC") || left_3_charstr.equals("HGV"))
				{
					return "rsvv";
				}
				else
				{
					return "tutk";
				}
			}
		}
	}
	/**
	 * 重置连接 
	 */
	public void resetP2PConnection(RSDevice mDevice){
		if(device_id == -1 || mDevice == null){
			return;
		}
		// Addresses classified as ip or id are not reset.
		String type = getP2PType(mDevice.getModel().getAddress());
		
		if(type.equals("tutk") || type.equals("lorex")|| type.equals("vv") || type.equals("rsvv") )
			JniHandler.rs_reset_connection(device_id);
		
	}

	

}
