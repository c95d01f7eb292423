/*
 * Converts error records to and from JSON text: ErrortoJson writes the five fields under fixed
 * keys and getError reads the same keys back, so both must keep the names in step; the save path
 * travels under "errorPath".
 */
package com.bradafen.wallet.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无界面错误信息类
 * 
 */
public class ErrorInfo
{
	/**
	 * 错误提示
	 */
	private String errorInfo;
	/**
	 * 手机
	 */
	private String errorPhone;
	/**
	 * 文件path
	 */
	private String errorSavePath;
	/**
	 * 错误时间
	 */
	private String errorTime;
	/**
	 * 错误类型
	 */
	private String errorType;

	/**
	 * In org.json, put with a null value leaves that key out; on a JSONException the stack trace
	 * is printed and an empty string is returned.
	 */
	public static String ErrortoJson(ErrorInfo order)
	{
		JSONObject job = new JSONObject();
		String jsonObj = "";

		try
		{
			job.put("errorTime", order.getErrorTime());
			job.put("errorInfo", order.getErrorInfo());
			job.put("errorPhone", order.getErrorPhone());
			job.put("errorType", order.getErrorType());
			job.put("errorPath", order.getErrorSavePath());
			jsonObj = job.toString();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;

	}

	public static ErrorInfo getError(String str)
	{
		// Returns null for null or empty text, and also when parsing or any read throws a
		// JSONException.
		if (null == str || str.length() < 1)
		{
			return null;
		} else
		{
			ErrorInfo error = new ErrorInfo();
			try
			{
				JSONObject json = new JSONObject(str);
				// A key is read only if its name occurs anywhere in the raw text, so an absent key
				// leaves its field null instead of throwing; if the name occurs only inside some
				// value, getString throws and the whole result becomes null.
				if (str.contains("errorTime"))
				{
					error.setErrorTime(json.getString("errorTime"));
				}
				if (str.contains("errorInfo"))
				{
					error.setErrorInfo(json.getString("errorInfo"));
				}
				if (str.contains("errorPhone"))
				{
					error.setErrorPhone(json.getString("errorPhone"));
				}
				if (str.contains("errorType"))
				{
					error.setErrorType(json.getString("errorType"));
				}
				if (str.contains("errorPath"))
				{
					error.setErrorSavePath(json.getString("errorPath"));
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
				error = null;
			}
			return error;
		}

	}

	/**
	 * @return 错误提示
	 */
	public String getErrorInfo()
	{
		return errorInfo;
	}

	/**
	 * @return 手机
	 */
	public String getErrorPhone()
	{
		return errorPhone;
	}

	/**
	 * @return 文件path
	 */
	public String getErrorSavePath()
	{
		return errorSavePath;
	}

	/**
	 * @return 错误时间
	 */
	public String getErrorTime()
	{
		return errorTime;
	}

	/**
	 * @return 错误类型
	 */
	public String getErrorType()
	{
		return errorType;
	}

	/**
	 * @param 错误提示
	 */
	public void setErrorInfo(String errorInfo)
	{
		this.errorInfo = errorInfo;
	}

	/**
	 * @param 手机
	 */
	public void setErrorPhone(String errorPhone)
	{
		this.errorPhone = errorPhone;
	}

	/**
	 * @param 文件path
	 */
	public void setErrorSavePath(String errorSavePath)
	{
		this.errorSavePath = errorSavePath;
	}

	/**
	 * @param 错误时间
	 */
	public void setErrorTime(String errorTime)
	{
		this.errorTime = errorTime;
	}

	/**
	 * @param 错误类型
	 */
	public void setErrorType(String errorType)
	{
		this.errorType = errorType;
	}

}
