package com.bratenix.platform.update.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.bratenix.platform.update.entity.UpdateInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;

public class UpdateTools {

	/**
	 * Reads update.xml, e.g.
	 * {@code <update><version>3.6.3</version><url>http://..</url><description>..</description></update>}.
	 * Elements it does not know are skipped; missing ones stay null.
	 */
	public static UpdateInfo getUpdateInfos(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		UpdateInfo info = new UpdateInfo();
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("version".equals(name)) {
					info.setVersion(parser.nextText());
				} else if ("url".equals(name)) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(name)) {
					info.setDescription(parser.nextText());
				}
			}
			type = parser.next();
		}
		return info;
	}

	/**
	 * Hands the downloaded package to the system installer. Nothing happens for a null file.
	 */
	public void installApk(File file, Context context) {
		if (file == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
