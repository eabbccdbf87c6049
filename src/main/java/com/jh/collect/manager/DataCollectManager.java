/*
 * Builds analytics records and hands them off for storage and upload through static methods. Each
 * collectData overload fills a DataCollectContentDTO through createCollectDTO with app id, local
 * IP, location, time, user, session and system name; the DTO overload then validates it,
 * re-registers the location service, saves it through DataCollectDao and schedules the
 * DataCollectTask instance if it is not already queued. The static currentServiceType is written
 * by setCurrentServiceType and collectDataEntrancePager and read by
 * collectDataByCurrentServiceType. Entrance and exit events are recorded only when the layoutType
 * from appId.xml equals "11".
 */
package com.jh.collect.manager;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.db.DataCollectDao;
import com.jh.collect.dto.DataCollectAddInfoDTO;
import com.jh.collect.dto.DataCollectBaseInfoDTO;
import com.jh.collect.dto.DataCollectContentDTO;
import com.jh.collect.task.DataCollectTask;
import com.jh.collect.test.WriteLogManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.util.GUID;
import com.jinher.commonlib.collectdata.CollectDataRule;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DataCollectManager {
	/**
	 * Null until set; a record built while it is null has no service type, fails
	 * isCollectDataValid and is not saved.
	 */
	private static String currentServiceType = null;
	private static final String EB_SHOP = "11";

	
	/**
	 * Records service type "0x0017" with operation "0x0004" and also stores "0x0017" as the
	 * current type for later collectDataByCurrentServiceType calls.
	 */
	public static void collectDataEntrancePager(String serviceType) {
		//统计app实例化入口
		if (EB_SHOP.equals(getLayoutType())) {
			currentServiceType = "0x0017";
			collectData("0x0017", "0x0004", null);
		}
	}

	/**
	 * Uses operation "0x0005" and leaves currentServiceType unchanged.
	 */
	public static void collectDataExitPager(String serviceType) {
		//统计app关闭退出
		if (EB_SHOP.equals(getLayoutType())) {
			collectData("0x0017", "0x0005", null);
		}
	}
	
	public static void collectDataByCurrentServiceType(String operType, String itemId){
		collectData(currentServiceType, operType, itemId);
	}

	public static void setCurrentServiceType(String serviceType) {
		currentServiceType = serviceType;
	}

	/**
	 * Passing null for system name and description makes createCollectDTO fall back to the
	 * CollectDataRule defaults.
	 */
	public static void collectData(String serviceType, String operType, String itemId) {

		DataCollectContentDTO collectDto = createCollectDTO(null, serviceType, operType, itemId, null);

		collectData(collectDto);
	}

	public static  void collectData(String systemName, String serviceType, String operType, String itemId) {
		DataCollectContentDTO collectDto = createCollectDTO(systemName, serviceType, operType, itemId, null);

		collectData(collectDto);
	}

	public static void collectData(String systemName, String serviceType, String operType, String itemId, String descInfo) {
		DataCollectContentDTO collectDto = createCollectDTO(systemName, serviceType, operType, itemId, descInfo);

		collectData(collectDto);

	}

	/**
	 * Order matters: an invalid record is dropped before any location work, and the task is
	 * scheduled only after the save so it can pick up the new row.
	 */
	public static void collectData(DataCollectContentDTO dto) {

		if (!isCollectDataValid(dto))
			return;

		DataCollectLocationManager.getInstance().reRegisterLocationService();
		
		DataCollectDao.getInstance().saveData(dto);

		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(DataCollectTask.getInstance());
	}

	/**
	 * Operation type, system name and service type must be non-empty and both sub-objects present;
	 * item id, user id and time are not checked, so a null item id is allowed.
	 */
	private static boolean isCollectDataValid(DataCollectContentDTO dto) {

		if (dto == null )
				return false;
		
		if ( dto.getBase_info() == null )
				return false;
		
		if (TextUtils.isEmpty(dto.getBase_info().getOper_type())) {
			return false;
		}

		if (TextUtils.isEmpty(dto.getBase_info().getSys_name())) {
			return false;
		}

		if (TextUtils.isEmpty(dto.getBase_info().getService_type())) {
			return false;
		}

		if (dto.getAdd_info() == null  ) {
			return false;
		}

		return true;

	}

	private static DataCollectContentDTO createCollectDTO(String systemName, String serviceType, String operType, String itemId,
			String descInfo) {

		/**
		 * 数据采集DTO创建
		 */
		DataCollectContentDTO contentdto = new DataCollectContentDTO();
		DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
		DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();

		addinfodto.setAppid(AppSystem.getInstance().getAppId());

		addinfodto.setIp(getLocalIpAddress());

		addinfodto.setLoctaion(DataCollectLocationManager.getInstance().getLocationInfo());

		contentdto.setAdd_info(addinfodto);

		baseinfodto.setAccess_time(System.currentTimeMillis() + "");

		// Only null triggers the default description; an empty string is kept as given.
		baseinfodto.setDesc_info(descInfo == null ? CollectDataRule.getCollectDescInfo(AppSystem.getInstance().getContext()) : descInfo);
		
		String userId = ContextDTO.getCurrentUserId();
	     
	     baseinfodto.setUser_id(userId);
	     
	     // user_id is always filled, while real_userid is set only for a logged-in user.
	     if(!ILoginService.getIntance().isUserLogin()){
	    	 baseinfodto.setReal_userid(null);
	     }else{
	    	 baseinfodto.setReal_userid(userId);
	     }
		
		baseinfodto.setItem_id(itemId);

		// Example: userId "u1" at time 12345 gives "u112345"; a null userId gives "null12345" by
		// string concatenation.
		baseinfodto.setMsg_id(userId + System.currentTimeMillis());

		baseinfodto.setOper_type(operType);

		baseinfodto.setService_type(serviceType);

		baseinfodto.setSession_id(CollectDataRule.getAppSessionId());

		// When no system name is given it is derived from the apptype read from appId.xml.
		baseinfodto.setSys_name(systemName == null ? CollectDataRule.getSystemName(getAppType()) : systemName);

		contentdto.setBase_info(baseinfodto);

		WriteLogManager.writeLogs("action_data_collect"," serviceType="+serviceType+" operType="+operType+" itemId="+baseinfodto.getItem_id());
		return contentdto;
	}

	public static final String getLayoutType() {
		return AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
	}

	public static final String getAppType() {
		return AppSystem.getInstance().readXMLFromAssets("appId.xml", "apptype");
	}

	/**
	 * Returns the first address that is not loopback or link-local and is site-local, such as a
	 * 192.168 or 10 range address, or an empty string when none is found or a SocketException
	 * occurs.
	 */
	private static String getLocalIpAddress() {
		String IP;
		StringBuilder IPStringBuilder = new StringBuilder();
		try {
			Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaceEnumeration.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
				Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();

				while (inetAddressEnumeration.hasMoreElements()) {
					InetAddress inetAddress = inetAddressEnumeration.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {
						IPStringBuilder.append(inetAddress.getHostAddress());
						IP = IPStringBuilder.toString().trim();
						return IP;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		IP = IPStringBuilder.toString().trim();
		return IP;
	}
	
	/**
	 * Codes 1001 to 1006 map to "0x0025a" through "0x0025f" in order; any other code returns null.
	 */
	public static String getShareAppCollectCode(int apptypecode) {
//		点击分享给好友
//		0x0025a
//		
//		点击分享给微信好友
//		0x0025b
//		
//		点击分享到朋友圈
//		0x0025c
//		
//		点击分享到QQ
//		0x0025d
//		
//		点击分享到qq空间
//		0x0025e
//		
//		点击分享到本音社区
//		0x0025f
		String value = null;
		switch(apptypecode){
		case 1001:
			value = "0x0025a";
			break;
		case 1002:
			value = "0x0025b";
			break;
		case 1003:
			value = "0x0025c";
			break;
		case 1004:
			value = "0x0025d";
			break;
		case 1005:
			value = "0x0025e";
			break;
		case 1006:
			value = "0x0025f";
			break;
			
		}
		return value;
	}
	
	/**
	 * 设置当前Session
	 */
	public static void setAppSessionId(){
		// A new GUID each call replaces the session id that createCollectDTO stamps on every later
		// record.
		String curSessionId = GUID.getGUID();
		CollectDataRule.setAppSessionId(curSessionId);
	}
}
