/*
 * Holds the input views of the question form, looked up from the activity, plus the ids and
 * picture the user picks while filling it in. Other code reads the entered text through the
 * EditText getters and stores choices with setFid, setDomainId, setTypeId and setPic. Every view
 * field also has a setter that replaces the looked-up view.
 */
package com.gartefen.activity.act;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretra.activity.R;

import java.io.File;

public class AskQustionsAct {
	
	public static final double MAX_FILE_SIZE=500.0;
	
	private Activity context;
	
	/**
	 * rules_layout is not looked up in the constructor, so getRules_layout returns null until
	 * setRules_layout is called.
	 */
	private LinearLayout domain_layout,types_layout,rules_layout,to_layout;
	
	private TextView domain_tv,types_tv,to_tv;
	
	private EditText title_et,content_et,name_et,phone_et;
	
	private ImageView upImagePhoto;		//上传图片
	
	private ImageView upImageDelete;	//删除上传的图片
       
	/**
	 * fid, domainId, typeId and pic start as null and are set only through their setters.
	 */
	private String fid;
	
	private String domainId;
	
	private String typeId;		//问题类型ID
	
	private File pic;

	
	/**
	 * This must be called after the activity's content view is set; otherwise every findViewById
	 * here returns null and the setFilters calls throw NullPointerException.
	 */
	public AskQustionsAct(Activity context){
		this.context=context;
		
		domain_layout=(LinearLayout)context.findViewById(R.id.domain_layout);
       	types_layout=(LinearLayout)context.findViewById(R.id.types_layout);
       	to_layout=(LinearLayout)context.findViewById(R.id.to_layout);
       	
       	domain_tv=(TextView)context.findViewById(R.id.wlwz_tiwen_xuanzelingyu);
       	types_tv=(TextView)context.findViewById(R.id.wlwz_tiwen_xuanzefenlei);
       	to_tv=(TextView)context.findViewById(R.id.wlwz_tiwen_xuanzelingdao);
       	
       	title_et=(EditText)context.findViewById(R.id.wlwz_tiwen_biaoti);
       	// setFilters replaces any filters already on the field, including a maxLength from the
       	// layout, so titles are cut at 22 characters: pasting 30 characters keeps the first 22.
       	title_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
       	content_et=(EditText)context.findViewById(R.id.wlwz_tiwen_tiwenneirong);
       	// Content is capped the same way, at 200 characters.
       	content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
       	name_et=(EditText)context.findViewById(R.id.tiwen_xingming);
       	phone_et=(EditText)context.findViewById(R.id.tiwen_dianhua);
       	
       	upImagePhoto=(ImageView)context.findViewById(R.id.wlwz_tiwen_upload_image_photo);
       	upImageDelete=(ImageView)context.findViewById(R.id.wlwz_tiwen_upload_image_delete);
	}

	public Activity getContext() {
		return context;
	}

	public LinearLayout getDomain_layout() {
		return domain_layout;
	}

	public LinearLayout getTypes_layout() {
		return types_layout;
	}

	public LinearLayout getTo_layout() {
		return to_layout;
	}

	public LinearLayout getRules_layout() {
		return rules_layout;
	}

	public TextView getDomain_tv() {
		return domain_tv;
	}

	public TextView getTypes_tv() {
		return types_tv;
	}

	public TextView getTo_tv() {
		return to_tv;
	}


	public EditText getTitle_et() {
		return title_et;
	}

	public EditText getContent_et() {
		return content_et;
	}

	public EditText getName_et() {
		return name_et;
	}

	public EditText getPhone_et() {
		return phone_et;
	}

	public ImageView getUpImagePhoto() {
		return upImagePhoto;
	}

	/**
	 * This only swaps the stored reference; the view on screen is unchanged.
	 */
	public void setUpImagePhoto(ImageView upImagePhoto) {
		this.upImagePhoto = upImagePhoto;
	}

	public ImageView getUpImageDelete() {
		return upImageDelete;
	}

	public void setUpImageDelete(ImageView upImageDelete) {
		this.upImageDelete = upImageDelete;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public void setDomain_layout(LinearLayout domain_layout) {
		this.domain_layout = domain_layout;
	}

	public void setTypes_layout(LinearLayout types_layout) {
		this.types_layout = types_layout;
	}

	public void setTo_layout(LinearLayout to_layout) {
		this.to_layout = to_layout;
	}

	public void setRules_layout(LinearLayout rules_layout) {
		this.rules_layout = rules_layout;
	}

	public void setDomain_tv(TextView domain_tv) {
		this.domain_tv = domain_tv;
	}

	public void setTypes_tv(TextView types_tv) {
		this.types_tv = types_tv;
	}

	public void setTo_tv(TextView to_tv) {
		this.to_tv = to_tv;
	}


	public void setTitle_et(EditText title_et) {
		this.title_et = title_et;
	}

	public void setContent_et(EditText content_et) {
		this.content_et = content_et;
	}

	public void setName_et(EditText name_et) {
		this.name_et = name_et;
	}

	public void setPhone_et(EditText phone_et) {
		this.phone_et = phone_et;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFid() {
		return fid;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setPic(File pic) {
		this.pic = pic;
	}

	public File getPic() {
		return pic;
	}
	
}
