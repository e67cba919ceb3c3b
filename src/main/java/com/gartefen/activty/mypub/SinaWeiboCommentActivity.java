/*
 * Posts a comment on one Weibo post, taking the post id from the launching intent and the access
 * token from AccessTokenKeeper. Send trims the typed text and rejects it with a toast if it is
 * empty. Otherwise it POSTs the text on a background AsyncTask to the Weibo comments/create
 * endpoint, passed through Constants.url. On status 200 it shows a success toast and closes, while
 * Close finishes without sending.
 */
package com.gartefen.activty.mypub;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.constants.Constants;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SinaWeiboCommentActivity extends BaseActivity {

	private SharedPreferences sina_pref;

	private EditText et_comment_etEdit;
	private Button btn_comment_Send;
	private Button btn_comment_Close;
	private String weibo_Id;
	private String access_token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_mblog_view);
		super.onCreate(savedInstanceState);
		sina_pref = PreferenceManager.getDefaultSharedPreferences(this);
		weibo_Id = getIntent().getStringExtra("id");
		et_comment_etEdit = (EditText) findViewById(R.id.et_comment_etEdit);
		access_token = AccessTokenKeeper.readAccessToken(this).getToken();
		btn_comment_Send = (Button) findViewById(R.id.btn_comment_Send);
		btn_comment_Close = (Button) findViewById(R.id.btn_comment_Close);
		btn_comment_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_comment_Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String comment = et_comment_etEdit.getText().toString().trim();
				// Trimming first means text made only of spaces counts as empty and is not sent.
				if("".equals(comment)){
					Toast.makeText(getApplicationContext(), "评论为空!", Toast.LENGTH_SHORT).show();
				}else{
					// The request runs off the main thread; its status comes back to it.
					new AsyncTask<Void, Void, Integer>() {
						@Override
						protected Integer doInBackground(Void... params) {
							try {
								String comment_path = "https://api.weibo.com/2/comments/create.json";
								HttpPost httppost = new HttpPost(Constants.url(comment_path));
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("access_token",access_token));
								nameValuePairs.add(new BasicNameValuePair("comment",comment));
								nameValuePairs.add(new BasicNameValuePair("id",weibo_Id));
								// The form is encoded as UTF-8 so non-ASCII comment text is sent
								// intact.
								UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
								httppost.setEntity(entity);
								DefaultHttpClient client = new DefaultHttpClient();
								HttpResponse response = client.execute(httppost);
								int code = response.getStatusLine().getStatusCode();
								// The status is read before the connection manager is shut down,
								// and that status becomes the task's result.
								client.getConnectionManager().shutdown();
								return code;
							} catch (Exception e) {
								// Any failure, such as no network, becomes 0, which the main
								// thread treats like any other non-200 status.
								return 0;
							}
						}

						@Override
						protected void onPostExecute(Integer code) {
							// For anything but 200 the screen stays open with no message, so the
							// user can press Send again.
							if(code == 200){
								Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					}.execute();
				}
		}
		});
	}
}
