/*
 * Shows one image full screen, loaded from the "url" extra after passing it through Constants.url,
 * and closes the screen when the image is tapped.
 */
package com.gartefen.activty.mypub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.image.SmartImageView;
import com.gartefen.constants.Constants;
import com.gartefen.utils.CommonUtils;
import com.ralretra.activity.R;

public class WeiboImageActivity extends Activity {

    private SmartImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_large_image);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        imageView = (SmartImageView)findViewById(R.id.weibo_large_picture);
        
        // A blank or missing url leaves the image empty, but tapping it still closes the screen.
        if (!CommonUtils.isStrBlank(url))imageView.setImageUrl(Constants.url(url));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
