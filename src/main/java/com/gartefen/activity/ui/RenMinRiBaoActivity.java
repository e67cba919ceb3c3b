/*
 * Shows a newspaper page screen by placing a PaperFragment, set up through string arguments, in
 * the renminribao_paper container under a fixed title. App's Rmorsx value is set to "rm" on create
 * and on start, and back to "sx" on stop, so it reads "rm" whenever this screen is visible.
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

@SuppressWarnings("deprecation")
public class RenMinRiBaoActivity extends LeftActivity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the fragment is created and committed.
		App.getInstance().setRmorsx("rm");
		setContentView(R.layout.renminribao_activity);
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setText("人民日报");
		PaperFragment pf = new PaperFragment();
		Bundle bundle = new Bundle();
		 bundle.putString("tagId", "8");
		 bundle.putString("pDir", "rm");
		 bundle.putString("type", "3");
		 bundle.putString("key", "rm");
		// The fragment reads these tagId, pDir, type and key strings as its arguments.
		pf.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.renminribao_paper, pf);
		ft.commit();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Restores "rm" on return, because onStop switched the value to "sx".
		App.getInstance().setRmorsx("rm");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		App.getInstance().setRmorsx("sx");
	}
}
