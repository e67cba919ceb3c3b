package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.entry.QuestionDetail;
import com.gartefen.manager.QuestionDetailManager;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

/**
 * Shows one question chosen by the "ID" extra. Data is fetched off the main thread.
 */
public class WoDeDetailActivity extends Activity{
	//调接口，返回的qd对象数据
	private QuestionDetail qd;
	private TextView ask_title;//标题
	private TextView ask_time;//时间
	private TextView ask_content;//提问
	private RelativeLayout sort_layout;
	private TextView government_name;//相关部门
	private TextView reply_content;//回复
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_detail_layout);
		 // permitAll lifts StrictMode on the main thread; getData's network call runs on its own thread.
		 if(Build.VERSION.SDK_INT>9)
	   {
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	   }
		findViewById(R.id.btn_next_collect).setVisibility(View.GONE);//不显示下一页
		findViewById(R.id.layout_bottom).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
		Intent intent =getIntent();
		 // Extras must exist and hold "ID"; a missing ID yields "null" in the query URL.
		 final String id =intent.getExtras().getString("ID");
		 System.out.println(id);
		// getData runs on its own thread, so the UI doesn't wait for the response. setData, which
		// reads qd, runs on the main thread once getData has finished.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getData(id);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setData();
					}
				});
				
			}
		}).start();
		
		
		
	}
	//从后台获得数据
     public void getData(String id){
		QuestionDetailManager manager=QuestionDetailManager.getInstance();
	try {//组织参数
		String url="http://203.0.113.5:60/appcms/api/ask/questions/one?questionId="+id;
		// Any exception leaves qd null, which setData reports with a toast.
		qd=manager.getQuestionDetailByWeb(url,null,"GET");
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
   //找到控件
	public void initView(){
		ask_title=(TextView)findViewById(R.id.ask_title);//标题
		ask_time=(TextView)findViewById(R.id.ask_time);//时间
		ask_content=(TextView)findViewById(R.id.ask_content);//提问
		sort_layout=(RelativeLayout)findViewById(R.id.sort_layout);//回复布局
		government_name=(TextView)findViewById(R.id.government_name);//相关部门
		reply_content=(TextView)findViewById(R.id.reply_content);//回复
	}
	//往控件里写数据
	public void setData(){
		if(qd!=null){
		  ask_title.setText(qd.getTitle());//标题
		  // questionTime must be a numeric string; anything else makes parseLong throw.
		  long time=Long.parseLong(qd.getQuestionTime());
		  ask_time.setText(""+TimeUtils.format(time));//时间
		  ask_content.setText(qd.getQuestionContent());//提问
		  // The reply section is shown only for status "3". Other statuses keep the layout's
		  // visibility.
		  if(qd.getStatus().equals("3")){//只有这个状态的时候回复才能显示
		   sort_layout.setVisibility(View.VISIBLE);//布局显示
		   government_name.setText(qd.getGovernmentName());//相关部门
		   
		   reply_content.setText(qd.getReplyContent());//回复
		  }
		}else{
			Toast toast=Toast.makeText(getApplicationContext(), "网络访问有错，请稍后再试。", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
}
