package com.gartefen.activity.adapter;

import android.content.Context;

import com.gartefen.entry.Institution;

/**
 * 机构列表：the rows of OrganizationAdapter (name plus a subscribe button) for institutions.
 */
public class InstitutionAdapter extends OrganizationAdapter<Institution> {

	public InstitutionAdapter(Context context) {
		super(context);
	}
}
