/*
 * Holds a two-level app catalogue. The response keeps a list of groups, and each group keeps its
 * own list of Apply entries with ids, names, order strings, and image and link URLs. Apply can
 * also be built by hand with an int picture value and an embed type, and the text form leaves both
 * of these out. toString walks the whole tree, since each list prints its elements through their
 * own toString.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 所有应用响应结果
 *
 */
public class AllApplyResponse extends ResponseBaseEntity implements Serializable {

	private List<MoreApply> list;

	public List<MoreApply> getList() {
		return list;
	}

	public void setList(List<MoreApply> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "AllApplyResponse{" +
				"list=" + list +
				'}';
	}

	/**
	 * One group: typeId, typeName and typeSeq describe the group, and functionlist holds its
	 * entries. Because it is a static nested class, it can be created without an AllApplyResponse
	 * instance.
	 */
	public static class MoreApply implements Serializable {

		private String typeId;

		private String typeName;

		private String typeSeq;

		private List<Apply> functionlist;

		public List<Apply> getFunctionlist() {
			return functionlist;
		}

		public String getTypeId() {
			return typeId;
		}

		public String getTypeName() {
			return typeName;
		}

		public String getTypeSeq() {
			return typeSeq;
		}

		public void setFunctionlist(List<Apply> functionlist) {
			this.functionlist = functionlist;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public void setTypeSeq(String typeSeq) {
			this.typeSeq = typeSeq;
		}

		@Override
		public String toString() {
			return "MoreApply{" +
					"typeId='" + typeId + '\'' +
					", typeName='" + typeName + '\'' +
					", typeSeq='" + typeSeq + '\'' +
					", functionlist=" + functionlist +
					'}';
		}
	}

	/**
	 * A single entry. Besides its string fields it carries applyPic, an int that stays 0 unless
	 * set, and implantType.
	 */
	public static class Apply implements Serializable {
		private String typeId;
		private String typeName;
		private String typeSeq;
		private String functionId;
		private String functionName;
		private String functionSeq;
		private String isdefault;
		private String imageUrl ;
		private String url ;

		private int applyPic;//应用图片

		public int getApplyPic() {
			return applyPic;
		}


		public String getFunctionId() {
			return functionId;
		}

		public String getFunctionName() {
			return functionName;
		}

		public String getFunctionSeq() {
			return functionSeq;
		}

		public String getIsdefault() {
			return isdefault;
		}

		public String getTypeId() {
			return typeId;
		}

		public String getTypeName() {
			return typeName;
		}

		public String getTypeSeq() {
			return typeSeq;
		}

		public String getImplantType() {
			return implantType;
		}

		private String implantType;//嵌入类型

		/**
		 * Leaves every field null or 0, so the values must come from the setters.
		 */
		public Apply() {
		}

		/**
		 * Builds an entry from four values only. applyName lands in functionName, while typeId,
		 * typeName, typeSeq, functionSeq, isdefault, imageUrl and url stay null.
		 */
		public Apply(String applyName,String functionId,String implantType,int applyPic){
			this.functionName =applyName ;
			this.functionId = functionId;
			this.applyPic  = applyPic;
			this.implantType = implantType;
		}

		public void setApplyPic(int applyPic) {
			this.applyPic = applyPic;
		}

		public void setFunctionId(String functionId) {
			this.functionId = functionId;
		}

		public void setFunctionName(String functionName) {
			this.functionName = functionName;
		}

		public void setFunctionSeq(String functionSeq) {
			this.functionSeq = functionSeq;
		}

		public void setIsdefault(String isdefault) {
			this.isdefault = isdefault;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public void setTypeSeq(String typeSeq) {
			this.typeSeq = typeSeq;
		}

		public void setImplantType(String implantType) {
			this.implantType = implantType;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Leaves out applyPic and implantType. Two entries built by the four-argument constructor
		 * that differ only in picture or embed type therefore print alike.
		 */
		@Override
		public String toString() {
			return "Apply{" +
					"typeId='" + typeId + '\'' +
					", typeName='" + typeName + '\'' +
					", typeSeq='" + typeSeq + '\'' +
					", functionId='" + functionId + '\'' +
					", functionName='" + functionName + '\'' +
					", functionSeq='" + functionSeq + '\'' +
					", isdefault='" + isdefault + '\'' +
					", imageUrl='" + imageUrl + '\'' +
					", url='" + url + '\'' +
					'}';
		}
	}
}
