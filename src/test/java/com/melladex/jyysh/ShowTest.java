package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.show.ImagePagerActivity;
import com.melladex.jyysh.activity.show.NewMyShowActivity;
import com.melladex.jyysh.activity.show.PublishShow;
import com.melladex.jyysh.activity.show.ShowActivity;
import com.melladex.jyysh.activity.show.ShowCommentActivity;
import com.melladex.jyysh.activity.show.ShowDetailActivity;
import com.melladex.jyysh.bean.GoodsComment;
import com.melladex.jyysh.bean.ShowBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 22, 23: the food show list, detail, like, comments, picture pager; publishing a show, my shows. */
public class ShowTest extends ShopTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void publishAShowWithAPictureThenSeeItInTheListInMyShowsAndInThePager() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);

		click(show, R.id.my_point_imv);
		final PublishShow publish = next(show, PublishShow.class);
		type(publish, R.id.et_content, "我的新秀");
		click(publish, R.id.iv_zhengmian);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1); // 相册
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png()));
		assertEquals(1, ((GridView) publish.findViewById(R.id.gv_goodimg)).getAdapter().getCount());
		click(publish, R.id.tv_post);
		waitForToast("操作成功");
		assertTrue(publish.isFinishing());

		show.onRefresh(); // pulled down
		waitForShows(show, 2);
		ShowBean mine = (ShowBean) data(show.findViewById(R.id.lv_myposts)).getItem(0);
		assertEquals("我的新秀", mine.getContent());
		assertTrue(mine.getImage1().startsWith("http://www.shop.example/jinyiyushi/upload/"));

		// my shows: the user's shows and the blank "add" cell
		click(show, R.id.left_imv);
		final NewMyShowActivity myShows = next(show, NewMyShowActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter cells = data(myShows.findViewById(R.id.lv_myposts));
				return cells.getCount() > 0 && "我的新秀".equals(((ShowBean) cells.getItem(0)).getContent());
			}
		});

		// its picture in the pager, loaded from the server
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		View row = data(list).getView(0, null, list);
		GridView grid = (GridView) row.findViewById(R.id.gv_showimg_img);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img1).performClick();
		final ImagePagerActivity pager = next(show, ImagePagerActivity.class);
		assertEquals("0/1", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ImageView image = (ImageView) pager.findViewById(R.id.image);
				return image != null && image.getDrawable() != null;
			}
		});
	}

	@Test
	public void openAShowLikeItAndCommentIt() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		data(list).getView(0, null, list).performClick();
		Intent open = shadowOf(show).getNextStartedActivity();
		ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class, open).setup();
		final ShowDetailActivity detail = controller.get();
		final View header = waitForHeader(detail, "今天做的红烧肉");

		header.findViewById(R.id.lay_zan).performClick();
		assertEquals("1", ((TextView) header.findViewById(R.id.tv_zan_num)).getText().toString());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("shows", "id", "1").getAsJsonArray("top_users").size() == 1;
			}
		});
		// opened again, the show keeps the like, counted once and marked as this user's
		ShowDetailActivity again = Robolectric.buildActivity(ShowDetailActivity.class, open).setup().get();
		final View header2 = waitForHeader(again, "今天做的红烧肉");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(((TextView) header2.findViewById(R.id.tv_zan_num)).getText().toString())
						&& !header2.findViewById(R.id.lay_zan).isClickable();
			}
		});

		header.findViewById(R.id.lay_comment).performClick();
		ShowCommentActivity comment = next(detail, ShowCommentActivity.class);
		type(comment, R.id.et_comment, "看着就好吃");
		click(comment, R.id.iv_right);
		waitForToast("操作成功");
		assertTrue(comment.isFinishing());

		controller.pause().resume();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter comments = data(detail.findViewById(R.id.lv_myposts));
				return comments.getCount() == 1
						&& "看着就好吃".equals(((GoodsComment) comments.getItem(0)).getContent())
						&& "小明".equals(((GoodsComment) comments.getItem(0)).getUser_name())
						&& "1".equals(((TextView) header.findViewById(R.id.tv_comment_num)).getText().toString());
			}
		});
	}

	@Test
	public void aCommentFromTheListAddsOneToTheRowsCount() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		View row = data(list).getView(0, null, list);
		row.findViewById(R.id.lay_comment).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult open = shadowOf(show).getNextStartedActivityForResult();
		assertEquals(8014, open.requestCode);

		ShowCommentActivity comment = Robolectric.buildActivity(ShowCommentActivity.class, open.intent).setup().get();
		type(comment, R.id.et_comment, "不错");
		click(comment, R.id.iv_right);
		waitForToast("操作成功");
		assertEquals(8014, shadowOf(comment).getResultCode());
		shadowOf(show).receiveResult(open.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_num)).getText().toString());
	}

	@Test
	public void publishingNeedsTextAndAPicture() throws Exception {
		logIn();
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		click(publish, R.id.tv_post);
		waitForToast("请填写内容");
		type(publish, R.id.et_content, "没有图片");
		click(publish, R.id.tv_post);
		waitForToast("请选择图片");
		assertFalse(publish.isFinishing());
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		logIn();
		ShowCommentActivity comment = Robolectric.buildActivity(ShowCommentActivity.class,
				new Intent().putExtra("type", "2").putExtra("id", "1")).setup().get();
		click(comment, R.id.iv_right);
		waitForToast("请输入评价内容！");
		assertFalse(comment.isFinishing());
	}

	@Test
	public void loggedOutPublishingOpensTheLogin() throws Exception {
		inCity("410100");
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		click(show, R.id.my_point_imv);
		next(show, LoginActivity.class);
	}

	// ---- helpers ----

	private void logIn() {
		logIn(1);
		inCity("410100");
	}

	/** The list's own adapter (without the list's header and footer rows). */
	private static ListAdapter data(View list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static void waitForShows(final ShowActivity show, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return data(show.findViewById(R.id.lv_myposts)).getCount() == count;
			}
		});
	}

	/** The detail's header row (item_show), once it shows the show with this text. */
	private static View waitForHeader(ShowDetailActivity detail, final String content) throws Exception {
		ListView list = (ListView) detail.findViewById(R.id.lv_myposts);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View header = null;
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (view.findViewById(R.id.post_content) != null) {
				header = view;
			}
		}
		final TextView text = (TextView) header.findViewById(R.id.post_content);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return content.equals(text.getText().toString());
			}
		});
		return header;
	}

	/** A small picture on the device, as the album hands it back. */
	private Uri png() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = folder.newFile("picked.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}
}
