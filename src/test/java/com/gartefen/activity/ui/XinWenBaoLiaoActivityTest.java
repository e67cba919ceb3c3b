/*
 * Tests the news tip-off form, whose name, phone and content fields setUp fills. Photos are added
 * through the camera and local-picture buttons using TiWenActivityTest's helpers, and the form is
 * submitted. The test then reads the server's latest "gov/provides" record to check the title and
 * the uploaded image paths. The second test checks the title validation and the picture size
 * limit, and that nothing is stored when either fails.
 */
package com.gartefen.activity.ui;

import static com.gartefen.activity.ui.TiWenActivityTest.addPhoto;
import static com.gartefen.activity.ui.TiWenActivityTest.enlargeNewest;
import static com.gartefen.activity.ui.TiWenActivityTest.last;
import static com.gartefen.activity.ui.TiWenActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.gartefen.TestUtil;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** A news tip-off with photos. */
@RunWith(RobolectricTestRunner.class)
public class XinWenBaoLiaoActivityTest {
	/**
	 * Built fresh in setUp for each test.
	 */
	private XinWenBaoLiaoActivity a;

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
		a = Robolectric.buildActivity(XinWenBaoLiaoActivity.class).setup().get();
		((EditText) a.findViewById(R.id.baoliao_xingming)).setText("李四");
		((EditText) a.findViewById(R.id.baoliao_dianhua)).setText("13900000000");
		((EditText) a.findViewById(R.id.baoliao_neirong)).setText("今天上午东大街路口一辆货车侧翻，交通一度中断，现场已有交警处理。");
	}

	@Test
	public void tipOffWithTwoPhotosIsStoredWithBoth() throws Exception {
		// One photo is taken with the camera button and two are picked from local storage, giving
		// three grid cells.
		addPhoto(a, R.id.xwbl_upload_image_photo);
		addPhoto(a, R.id.xwbl_bendi_rl);
		addPhoto(a, R.id.xwbl_bendi_rl);
		GridView grid = (GridView) a.findViewById(R.id.xwbl_gridview);
		TestUtil.waitFor(() -> grid.getChildCount() == 3);
		// Deletes the middle photo; the hint then counts 2 added and 6 left, a limit of 8.
		grid.getChildAt(1).findViewById(R.id.xwbl_item_upload_image_delete).performClick();
		assertEquals("已添加2张,还可以添加6张", TiWenActivityTest.text(a, R.id.xwbl_hint_tv));
		((EditText) a.findViewById(R.id.biaoliao_zhuti)).setText("货车侧翻");
		a.findViewById(R.id.xwbl_submit).performClick();
		TestUtil.waitFor(() -> "添加爆料成功".equals(ShadowToast.getTextOfLatestToast()));
		// last() returns the most recent record that the server stored under this path.
		assertEquals("货车侧翻", last("gov/provides").get("title"));
		List<?> imgs = (List<?>) last("gov/provides").get("imgs");
		assertEquals(2, imgs.size());
		for (Object img : imgs)
			try (InputStream in = new URL(System.getProperty("server.url") + img).openStream()) {
				assertTrue(in.readAllBytes().length > 0);
			}
	}

	@Test
	public void missingTitleAndTooLargePicture() throws Exception {
		// The title is still empty, so the submit stops at the title check.
		a.findViewById(R.id.xwbl_submit).performClick();
		assertEquals("请填写爆料主题!", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.biaoliao_zhuti)).setText("路面塌陷");
		addPhoto(a, R.id.xwbl_upload_image_photo);
		// Enlarges the newest photo's file so the size check rejects it; the record count before
		// and after shows nothing was sent.
		enlargeNewest("xwbl_temp2");
		int before = list("gov/provides").size();
		a.findViewById(R.id.xwbl_submit).performClick();
		assertEquals("图片大小不得大于500k!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, list("gov/provides").size());
	}
}
