/*
 * Carries an outcome from ObuManager to the business layer: a code, an info text and a message,
 * defaulting to -1 and empty strings.
 */
package etc.obu.service;

public class ServiceStatus {

	/** 0-成功， -1-失败*/
	private int ServiceCode;
	/** 返回给业务层的信息*/
	private String ServiceInfo;
	private int ObuCode;
	/** obu返回info*/
	private String ObuInfo;
	
	private String Message;


	/**
	 * Package-private, so only classes in etc.obu.service create instances.
	 */
	ServiceStatus(){
		ServiceCode = -1;
		ServiceInfo = "";
		// ObuCode and ObuInfo have no setters, so they keep these defaults and appear only in
		// toString.
		ObuCode = -1;
		ObuInfo = "";
		Message = "";
	}

	public void setServiceInfo(String serviceInfo) {
		ServiceInfo = serviceInfo;
	}

	public String getServiceInfo() {
		return ServiceInfo;
	}
	
	public void setServiceCode(int serviceCode) {
		ServiceCode = serviceCode;
	}
	
	public int getServiceCode() {
		return ServiceCode;
	}
	
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public String toString() {
		return "ServiceStatus [ServiceCode=" + ServiceCode + ", ServiceInfo=" + ServiceInfo + ", ObuCode=" + ObuCode
				+ ", ObuInfo=" + ObuInfo + ", Message=" + Message + "]";
	}
	
	
	

}
