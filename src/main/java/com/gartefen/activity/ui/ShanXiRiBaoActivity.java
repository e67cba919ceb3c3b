/*
 * Shows a fixed paper listing: onCreate records "sx" on the app-wide App instance, inflates the
 * layout, sets the title and places a PaperFragment configured through an arguments Bundle into
 * the shanxiribao_paper container.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.base.App;
import com.ralretra.activity.R;

public class ShanXiRiBaoActivity extends LeftActivity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored on the App singleton before the layout is inflated and before the fragment
		// transaction below.
		App.getInstance().setRmorsx("sx");
		setContentView(R.layout.shanxiribao_activity);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("中国致公党");
		PaperFragment pf = new PaperFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagId", "88");
		bundle.putString("pDir", "sx");
		bundle.putString("type", "33");
		bundle.putString("key", "sx");

		// setArguments has to run before the transaction adds the fragment, and the order here
		// keeps that.
		pf.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.shanxiribao_paper, pf);
		ft.commit();

	}
}
