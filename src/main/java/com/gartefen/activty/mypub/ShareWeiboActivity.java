/*
 * Lets the user write and post a share to Weibo. The target post id and access token come from the
 * launching intent. Send passes the typed text with them to SxrbUtil.shareWeibo off the main
 * thread, and Close just finishes the screen.
 */
package com.gartefen.activty.mypub;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.utils.SxrbUtil;
import com.ralretra.activity.R;

import org.apache.http.HttpStatus;

//微博分享类
public class ShareWeiboActivity extends BaseActivity{
	private String content;
	private String weiboId;
	private String access_token;
	private EditText etEdit;
	private Button btnSend;
	private Button btnClose;
	private TextView share_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.share_sinaweibo_view);
		super.onCreate(savedInstanceState);
		
		share_title = (TextView)findViewById(R.id.share_title);
		etEdit = (EditText)findViewById(R.id.etEdit);
		btnSend = (Button)findViewById(R.id.btnSend);
		btnClose = (Button)findViewById(R.id.btnClose);
		// The token and post id are taken from the intent extras, not from stored credentials.
		weiboId = getIntent().getStringExtra("weiboId");
		access_token = getIntent().getStringExtra("access_token");
		share_title.setText(R.string.share_sina_dialog_title);
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				content =etEdit.getText().toString();
				// The text is captured at click time into a final local, so the background task
				// sends exactly what was typed then.
				final String shareString = content;
				// The share request runs off the main thread when Send is clicked. The screen closes
				// only on HTTP 200; on any other status it stays open so the user can send again.
				new AsyncTask<Void, Void, Integer>() {
					@Override
					protected Integer doInBackground(Void... params) {
						// The helper's Integer result is treated as an HTTP status code when it is
						// checked on the main thread.
						return SxrbUtil.shareWeibo(getApplicationContext(), access_token, weiboId, shareString);
					}

					@Override
					protected void onPostExecute(Integer result01) {
						if(result01 == HttpStatus.SC_OK){
							finish();
						}
					}
				}.execute();
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
